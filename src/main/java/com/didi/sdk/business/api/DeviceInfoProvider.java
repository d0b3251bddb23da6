package com.didi.sdk.business.api;

/**
 * The device ids the SDKs may send (read from Android through the device-info SDK).
 */
public final class DeviceInfoProvider {

    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    /** The IMEI, or "" when the phone state can't be read. */
    public String getImei() {
        return deviceinfo.Bootstrap.getImei();
    }
}
