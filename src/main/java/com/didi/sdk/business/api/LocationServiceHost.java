package com.didi.sdk.business.api;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;

/**
 * What the location and start-up code asks the host about: the signed-in driver (shared with
 * {@link DriverInfoService}), the device id and the last position.
 */
public class LocationServiceHost extends DriverInfoService {

    private static final LocationServiceHost INSTANCE = new LocationServiceHost();

    private static volatile String sCarLevel = "";
    private static volatile String sRegisteredCity = "";
    private static volatile String sDefaultCityId = "";
    private static volatile int sGeoRetryLimit = 3;
    private static volatile boolean sLoginRequired = true;

    protected LocationServiceHost() {
    }

    public static LocationServiceHost getInstance() {
        return INSTANCE;
    }

    public static LocationServiceHost get() {
        return INSTANCE;
    }

    public Location getLastLocation() {
        return ConfigCenter.getInstance().getLastLocation();
    }

    /** The Android id of the device, "" when there is no application yet. */
    public String getDeviceId() {
        Context c = ActivityStackHelper.getInstance().getAppContext();
        if (c == null) {
            return "";
        }
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getPid() { return String.valueOf(getDriverId()); }
    public String getCarLevel() { return sCarLevel; }
    public void setCarLevel(String v) { sCarLevel = v == null ? "" : v; }
    public String getRegisteredCity() { return sRegisteredCity; }
    public void setRegisteredCity(String v) { sRegisteredCity = v == null ? "" : v; }
    public String getDefaultCityId() { return sDefaultCityId; }
    public void setDefaultCityId(String v) { sDefaultCityId = v == null ? "" : v; }
    public int getGeoRetryLimit() { return sGeoRetryLimit; }
    public void setGeoRetryLimit(int v) { sGeoRetryLimit = v; }
    public boolean isLoginRequired() { return sLoginRequired; }
    public void setLoginRequired(boolean v) { sLoginRequired = v; }

    /** Signs the driver out for the reason args names ("logout_scene"). */
    public void sendLogout(Bundle args) {
        Logger2.getInstance().log("LocationServiceHost", "logout, scene=" + (args == null ? 0 : args.getInt("logout_scene")));
        logout(null);
    }

    /** The location service the app set up (LocationService.init). */
    public LocationService getLocationService() {
        return LocationService.getInstance();
    }
}
