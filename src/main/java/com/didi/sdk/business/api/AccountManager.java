package com.didi.sdk.business.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The signed-in driver, shared with {@link DriverInfoService}. */
public class AccountManager extends DriverInfoService {

    private static final AccountManager INSTANCE = new AccountManager();

    protected AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static AccountManager get() {
        return INSTANCE;
    }

    private final Map<LoginCallbacks.LoginSuccessCallback, LoginStateListener> successCallbacks = new ConcurrentHashMap<>();

    /** The callback hears each sign-in (a change to signed in); adding it again changes nothing. */
    public void addLoginSuccessCallback(final LoginCallbacks.LoginSuccessCallback callback) {
        LoginStateListener listener = login -> {
            if (login) {
                callback.onLoginSuccess();
            }
        };
        if (successCallbacks.putIfAbsent(callback, listener) == null) {
            addLoginStateListener(listener);
        }
    }
}
