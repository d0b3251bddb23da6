package com.didi.sdk.business.api;

/** The signed-in driver, shared with {@link DriverInfoService}. */
public class UserManager extends DriverInfoService {

    private static final UserManager INSTANCE = new UserManager();

    protected UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager get() {
        return INSTANCE;
    }
}
