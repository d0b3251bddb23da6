package com.didi.sdk.business.api;

/** The signed-in driver's identity as text, read from {@link DriverInfoService} on each call. */
public final class UserInfoApi {

    private static final UserInfoApi INSTANCE = new UserInfoApi();

    private UserInfoApi() {
    }

    public static UserInfoApi getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return DriverInfoService.getInstance().getPhone();
    }

    /** The driver id, "" when signed out. */
    public String getUid() {
        return DriverInfoService.getInstance().getUserId();
    }

    public String getTicket() {
        return DriverInfoService.getInstance().getTicket();
    }
}
