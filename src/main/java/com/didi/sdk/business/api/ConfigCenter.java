package com.didi.sdk.business.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver's current city and coordinates as the SDKs' requests send them. The location layer
 * reports fixes with {@link #updateLocation}; until it has, the last fix the system's
 * LocationManager knows is used.
 */
public class ConfigCenter {

    /** Told of every fix reported through {@link #updateLocation}. */
    public interface LocationListener {
        void onLocationChanged(double lat, double lng, String cityId);
    }

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private static volatile String sCityId = "";
    private static volatile double sLat;
    private static volatile double sLng;
    private static volatile boolean sHasFix;
    private static volatile long sFixTime;
    private static final CopyOnWriteArrayList<LocationListener> LISTENERS = new CopyOnWriteArrayList<>();

    protected ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public static ConfigCenter get() {
        return INSTANCE;
    }

    /** The app config (its location config included). */
    public AppConfig getConfig() {
        return AppConfig.getInstance();
    }

    /** Records a new fix (and city, when not null) and tells the listeners. */
    public void updateLocation(double lat, double lng, String cityId) {
        sLat = lat;
        sLng = lng;
        sHasFix = true;
        sFixTime = System.currentTimeMillis();
        if (cityId != null) {
            sCityId = cityId;
        }
        for (LocationListener l : LISTENERS) {
            l.onLocationChanged(lat, lng, sCityId);
        }
    }

    public void setCityId(String cityId) {
        sCityId = cityId == null ? "" : cityId;
    }

    public void addLocationListener(LocationListener listener) {
        if (listener != null) {
            LISTENERS.addIfAbsent(listener);
        }
    }

    public void registerLocationListener(LocationListener listener) {
        addLocationListener(listener);
    }

    public void removeLocationListener(LocationListener listener) {
        LISTENERS.remove(listener);
    }

    /** Asks for the current fix: the listener is called at once when there is one. */
    public void requestLocation(LocationListener listener) {
        addLocationListener(listener);
        if (hasLocation() && listener != null) {
            listener.onLocationChanged(getLat(), getLng(), sCityId);
        }
    }

    private static Location systemLastKnown() {
        Context c = ActivityStackHelper.getInstance().getAppContext();
        if (c == null) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    public boolean hasLocation() {
        return sHasFix || systemLastKnown() != null;
    }

    public String getCityId() {
        return sCityId;
    }

    public String cityId() {
        return sCityId;
    }

    public double getLat() {
        if (sHasFix) {
            return sLat;
        }
        Location l = systemLastKnown();
        return l == null ? 0d : l.getLatitude();
    }

    public double getLng() {
        if (sHasFix) {
            return sLng;
        }
        Location l = systemLastKnown();
        return l == null ? 0d : l.getLongitude();
    }

    public double getLatitude() {
        return getLat();
    }

    public double getLongitude() {
        return getLng();
    }

    /** Time of the last reported fix in ms, 0 when none was reported. */
    public long getLocationTime() {
        return sFixTime;
    }

    /** The last fix as an android Location, or null when there is none. */
    public Location getLastLocation() {
        if (sHasFix) {
            Location l = new Location("driver");
            l.setLatitude(sLat);
            l.setLongitude(sLng);
            l.setTime(sFixTime);
            return l;
        }
        return systemLastKnown();
    }

    /** 1 when the system location switch is on, else 0. */
    public int getLocationSwitchState() {
        Context c = ActivityStackHelper.getInstance().getAppContext();
        if (c == null) {
            return 0;
        }
        LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled() ? 1 : 0;
    }

    public int getToggleState() {
        return getLocationSwitchState();
    }
}
