package com.didi.sdk.foundation.passport;

import com.didi.sdk.business.api.DriverInfoService;

/**
 * The driver's sign-in as the business parts ask for it.
 */
public final class PassportManager {

    private static final PassportManager INSTANCE = new PassportManager();

    private PassportManager() {
    }

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    public static boolean isLogin() {
        return DriverInfoService.getInstance().isLogin();
    }

    public String getDispatchId() {
        return PassportService.getInstance().getDispatchId();
    }
}
