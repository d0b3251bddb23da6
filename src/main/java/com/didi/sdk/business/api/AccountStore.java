package com.didi.sdk.business.api;

/** Backend addresses for the driver's requests, read from {@link ApiConfig}. */
public class AccountStore {

    private static final AccountStore INSTANCE = new AccountStore();

    protected AccountStore() {
    }

    public static AccountStore getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() { return ApiConfig.getInstance().getBaseUrl(); }
    public String getApiBaseUrl() { return ApiConfig.getInstance().getBaseUrl(); }
    public String getFeatureBaseUrl() { return ApiConfig.getInstance().getBaseUrl(); }
    public String getInviteBaseUrl() { return ApiConfig.getInstance().getInviteBaseUrl(); }
    public String getHost() { return ApiConfig.getInstance().getHost(); }
    public String getPageUrl() { return ApiConfig.getInstance().getBaseUrl(); }

    /** host when it is given, else the base host. */
    public String getHost(String host) {
        return host == null || host.isEmpty() ? getHost() : host;
    }

    public String getToken() { return DriverInfoService.getInstance().getTicket(); }
}
