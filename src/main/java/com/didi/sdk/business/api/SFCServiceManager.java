package com.didi.sdk.business.api;

/**
 * The service the driver is serving with (business line and car level), as the service-setting
 * flow sets it; empty until set.
 */
public final class SFCServiceManager {

    private static volatile ServiceInfo serviceInfo = new ServiceInfo(0, null);

    private SFCServiceManager() {
    }

    public static ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public static void setServiceInfo(ServiceInfo info) {
        serviceInfo = info == null ? new ServiceInfo(0, null) : info;
    }

    public static final class ServiceInfo {
        public final int businessId;
        public final String carLevel;

        public ServiceInfo(int businessId, String carLevel) {
            this.businessId = businessId;
            this.carLevel = carLevel;
        }
    }
}
