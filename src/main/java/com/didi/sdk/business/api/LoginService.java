package com.didi.sdk.business.api;

/** Sign-in state of the driver. */
public interface LoginService {

    /** Told when the driver signs in (true) or out (false). */
    interface LoginStateListener {
        void onLoginStateChanged(boolean login);
    }

    boolean isLogin();

    void addLoginListener(LoginStateListener listener);

    void removeLoginListener(LoginStateListener listener);
}
