package com.didi.sdk.business.api;

/**
 * 司机信息的对外入口
 */
public final class DriverServiceProvider {

    private static final DriverServiceProvider INSTANCE = new DriverServiceProvider();

    public static DriverServiceProvider getInstance() {
        return INSTANCE;
    }

    private DriverServiceProvider() {
    }

    public long getDriverId() {
        return AppInfo.getInstance().getDriverId();
    }
}
