package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hosts of the driver backend and the parameters every request carries. The host values are set
 * by the app at start ({@link #setHost}); the network layer maps every backend host to the
 * configured backend.
 */
public class ApiConfig {

    public static final String HOST_BASE = "base";
    public static final String HOST_TRAVEL = "travel";
    public static final String HOST_INVITE = "invite";
    public static final String HOST_SFC = "sfc";
    public static final String HOST_ORDER = "order";
    public static final String HOST_CYBORG = "cyborg";
    public static final String HOST_PAY = "pay";
    public static final String HOST_LOCATION = "location";
    public static final String HOST_MAS = "mas";
    public static final String HOST_OMEGA = "omega";

    private static final ApiConfig INSTANCE = new ApiConfig();

    private static final String DEFAULT_BASE = "https://api.driver.example/";

    private static final Map<String, String> HOSTS = new ConcurrentHashMap<>();

    protected ApiConfig() {
    }

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public static ApiConfig get() {
        return INSTANCE;
    }

    public static final ApiConfig instance = INSTANCE;

    public void setHost(String name, String url) {
        if (url == null) {
            HOSTS.remove(name);
        } else {
            HOSTS.put(name, url);
        }
    }

    private String host(String name) {
        String v = HOSTS.get(name);
        if (v != null) {
            return v;
        }
        String base = HOSTS.get(HOST_BASE);
        return base != null ? base : DEFAULT_BASE;
    }

    public String getBaseUrl() { return host(HOST_BASE); }
    public String baseUrl() { return getBaseUrl(); }
    public String getHost() { return getBaseUrl(); }
    public String getTravelHost() { return host(HOST_TRAVEL); }
    public String getInviteHost() { return host(HOST_INVITE); }
    public String getInviteBaseUrl() { return host(HOST_INVITE); }
    public String getSfcUrl() { return host(HOST_SFC); }
    public String getOrderUrl() { return host(HOST_ORDER); }
    public String getOrderListUrl() { return host(HOST_ORDER); }
    public String getCyborgHost() { return host(HOST_CYBORG); }
    public String getPayHost() { return host(HOST_PAY); }
    public String getLocationHost() { return host(HOST_LOCATION); }
    public String getMasHost() { return host(HOST_MAS); }
    public String getOmegaHost() { return host(HOST_OMEGA); }
    public String getApiV1DriverUrl() { return getBaseUrl(); }

    /** The signed-in driver's token, "" when signed out. */
    public String getToken() {
        return AppInfo.getInstance().getToken();
    }

    /** Parameters every request carries: app, version, token, city and position. */
    public Map<String, Object> getCommonParams() {
        Map<String, Object> m = new HashMap<>();
        AppInfo app = AppInfo.getInstance();
        m.put("appid", app.getAppId());
        m.put("appversion", app.getVersionName());
        m.put("token", app.getToken());
        ConfigCenter cc = ConfigCenter.getInstance();
        m.put("city_id", cc.getCityId());
        m.put("lat", cc.getLat());
        m.put("lng", cc.getLng());
        return m;
    }

    public Map<String, Object> commonParams() {
        return getCommonParams();
    }

    public Map<String, Object> orderParams() {
        return getCommonParams();
    }
}
