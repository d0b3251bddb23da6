package com.didi.sdk.business.api;

/** City and coordinates, shared with {@link ConfigCenter}. */
public class CityManager extends ConfigCenter {

    private static final CityManager INSTANCE = new CityManager();

    /** A snapshot of city and coordinates. */
    public static class CurrentLocation {
        public final String cityId;
        public final double lat;
        public final double lng;

        public CurrentLocation(String cityId, double lat, double lng) {
            this.cityId = cityId;
            this.lat = lat;
            this.lng = lng;
        }
    }

    protected CityManager() {
    }

    public static CityManager getInstance() {
        return INSTANCE;
    }

    public static CityManager get() {
        return INSTANCE;
    }

    /** Active while the app has a started page (in the foreground). */
    public boolean isActive() {
        return ActivityStackHelper.getInstance().isAppForeground();
    }

    private volatile long refreshInterval;

    /** How often the serving pages want the location refreshed, in ms (0: the location SDK's own pace). */
    public void setRefreshInterval(long intervalMillis) {
        refreshInterval = Math.max(0L, intervalMillis);
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public static CurrentLocation getCurrentLocation() {
        return new CurrentLocation(INSTANCE.getCityId(), INSTANCE.getLat(), INSTANCE.getLng());
    }
}
