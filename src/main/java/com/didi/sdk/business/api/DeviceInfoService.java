package com.didi.sdk.business.api;

/** The device-info service of the hybrid pages' dependencies; the device's ids are read through {@link DeviceInfoProvider}. */
public final class DeviceInfoService {

    private static final DeviceInfoService INSTANCE = new DeviceInfoService();

    private DeviceInfoService() {
    }

    public static DeviceInfoService getInstance() {
        return INSTANCE;
    }
}
