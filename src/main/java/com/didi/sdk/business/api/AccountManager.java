package com.didi.sdk.business.api;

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
}
