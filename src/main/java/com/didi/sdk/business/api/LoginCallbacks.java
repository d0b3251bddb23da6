package com.didi.sdk.business.api;

/** What the account manager tells of the sign-in. */
public interface LoginCallbacks {

    /** Told of every change of the sign-in state. */
    interface LoginStateListener extends LoginService.LoginStateListener {
    }

    /** Told when a driver has signed in. */
    interface LoginSuccessCallback {
        void onLoginSuccess();
    }
}
