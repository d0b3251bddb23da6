package com.didi.unifylogin.api;

import com.didi.unifylogin.store.LoginStore;

/**
 * The login module's answers for other parts of the app (the passport prefs ask it for the uid).
 */
public class LoginApi {

    private static final LoginApi INSTANCE = new LoginApi();

    private LoginApi() {
    }

    public static LoginApi getInstance() {
        return INSTANCE;
    }

    /** The signed-in account's uid as text, or null when nobody is signed in. */
    public String getUid() {
        long uid = LoginStore.getInstance().getUid();
        if (uid <= 0 || !OneLoginFacade.getStoreApi().hasValidLogin()) {
            return null;
        }
        return String.valueOf(uid);
    }
}
