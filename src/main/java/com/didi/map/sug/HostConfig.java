/*
 * Picks base URLs from one shared online flag, which starts true: true yields the online POI and
 * API hosts, false the other pair, and the reverse-geo, text-search and recommend URLs append a
 * path to whichever POI host is chosen.
 */
package com.didi.map.sug;

/**
 * 域名配置
 */

public class HostConfig {

    private static final String apiHost = "https://api.saas.example";

    private static final String poiMapHost = "https://poi-map.saas.example";

    private static final String commonHost = "https://common.test.example";

    private static final String mapPoiHost = "https://map-poi.test.example";

    private boolean online = true;

    private static HostConfig instance;

    private HostConfig() {
    }

    /**
     * Creates the single instance lazily on first call, so the static toggles below always reach
     * an instance.
     */
    public static HostConfig getInstance() {
        if (instance == null) {
            instance = new HostConfig();
        }
        return instance;
    }

    public static void enableOnline() {
        getInstance().online = true;
    }

    public static void disableOnline() {
        getInstance().online = false;
    }

    public boolean isOnline() {
        return online;
    }

    public String getPoiHost() {
        if (online) {
            return poiMapHost;
        } else {
            return mapPoiHost;
        }
    }

    /**
     * For example, after disableOnline() this returns the map-poi host followed by /reversegeo.
     */
    public String getReverseGeoUrl() {
        return getPoiHost() + "/reversegeo";
    }

    public String getTextSearchUrl() {
        return getPoiHost() + "/textsearch";
    }

    public String getRecommendUrl() {
        return getPoiHost() + "/recommend";
    }

    public String getApiHost() {
        if (online) {
            return apiHost;
        } else {
            return commonHost;
        }
    }
}
