package com.didi.sdk.business.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

/**
 * The device location as the app shell needs it.
 */
public final class LocationService {

    private static final LocationService INSTANCE = new LocationService();

    private LocationService() {
    }

    public static LocationService getInstance() {
        return INSTANCE;
    }

    private volatile LocationConfig config;

    /** Sets up the location SDK with the app's config; a later init replaces it. */
    public void init(LocationConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config == null");
        }
        this.config = config;
    }

    /** The config of the last init, null before it. */
    public LocationConfig getConfig() {
        return config;
    }

    /** Locating is on once the app's init gave an enabled config. */
    public boolean isLocateEnabled() {
        LocationConfig c = config;
        return c != null && c.isEnabled();
    }

    /** Where and how often the city of the location is updated; null before init or when the app gives none. */
    public LocationConfig.Callback.CityUpdateProvider getCityUpdateProvider() {
        LocationConfig c = config;
        return c == null || c.getCallback() == null ? null : c.getCallback().getCityUpdateProvider();
    }

    /**
     * The safety reminder is needed when the app cannot locate the driver: no location permission
     * or no location provider on.
     */
    public boolean needsSafetyDialog() {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm == null || !(lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The city the city manager found last is the app's city. */
    public void attachCityCodeManager(com.didi.sdk.foundation.location.CityCodeManager manager) {
        ConfigCenter.getInstance().setCityId(manager.getCityId());
    }
}
