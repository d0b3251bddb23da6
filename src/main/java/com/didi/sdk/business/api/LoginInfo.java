package com.didi.sdk.business.api;

/**
 * The signed-in driver's phone and login token, as {@link DriverInfoService} keeps them.
 */
public final class LoginInfo {

    private static final LoginInfo INSTANCE = new LoginInfo();

    private LoginInfo() {
    }

    public static LoginInfo getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return DriverInfoService.getInstance().getPhone();
    }

    public String getToken() {
        return DriverInfoService.getInstance().getToken();
    }
}
