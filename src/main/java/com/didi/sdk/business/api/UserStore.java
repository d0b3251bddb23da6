package com.didi.sdk.business.api;

/**
 * The signed-in driver's credentials as the business requests send them.
 */
public class UserStore {

    private static final UserStore INSTANCE = new UserStore();

    public static UserStore getInstance() {
        return INSTANCE;
    }

    /** The sign-in ticket, null before sign-in. */
    public String getTicket() {
        return DriverInfoService.getInstance().getTicket();
    }
}
