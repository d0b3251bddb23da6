package com.didi.sdk.business.api;

import com.didi.sdk.foundation.location.DiLocateManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    /** The location config the app started the location SDK with (LocationService.init), null before it. */
    public LocationConfig getLocateConfig() {
        return LocationService.getInstance().getConfig();
    }

    public boolean isNewLocateModeEnabled() {
        LocationConfig config = getLocateConfig();
        return config != null && config.isNewLocateModeEnabled();
    }

    /** Whether the last known position lies in the location SDK's overseas regions. */
    public boolean isOverseas() {
        return com.didichuxing.bigdata.dp.locsdk.EvilTransform.isInOverseasRegions(getLng(), getLat());
    }

    /** 0 when the system's location switch is off (no position can be had), else 1. */
    public int getLocatePermission() {
        return getLocationSwitchState();
    }

    /** Adds a listener of the locate manager's start and stop; while locating it hears the start at once. */
    public void addLocateStateListener(LocationCallbacks.LocateStateListener listener) {
        DiLocateManager.getInstance().addLocateStatusListener((LocationApi.LocateStatusListener) listener);
        if (DiLocateManager.getInstance().isLocating()) {
            listener.onLocateStart();
        }
    }

    private final Map<LocationCallbacks.LocationCallback, DIDILocationListener> locationListeners = new ConcurrentHashMap<>();

    /** Adds a callback of the locate manager's fixes (after its coordinate override). */
    public void addLocationListener(final LocationCallbacks.LocationCallback callback) {
        DIDILocationListener listener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                callback.onLocation(new LocationCallbacks.LocationResult(location));
            }

            @Override
            public void onLocationError(int err, ErrInfo errInfo) {
            }

            @Override
            public void onStatusUpdate(String provider, int status, String desc) {
            }
        };
        if (locationListeners.putIfAbsent(callback, listener) == null) {
            DiLocateManager.getInstance().addListener(listener);
        }
    }

    public void removeLocationListener(LocationCallbacks.LocationCallback callback) {
        DIDILocationListener listener = locationListeners.remove(callback);
        if (listener != null) {
            DiLocateManager.getInstance().removeListener(listener);
        }
    }

    /** Adds a listener of the app's fixes (those reported through {@link #updateLocation}). */
    public void addLocationListener(final LocationProvider.LocationListener listener) {
        addLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(final double lat, final double lng, String cityId) {
                listener.onLocationChanged(new Fix(lat, lng, true));
            }
        });
    }

    /** The location SDK's latest fix, null when it has none. */
    public LocationModels.LocationFix getLocation() {
        return LocationModels.LocationFix.of(DIDILocationManager.getInstance(ActivityStackHelper.getInstance().getAppContext()).getLastKnownLocation());
    }

    /** The coordinate type the location SDK was started with (LocateApi.CoordinateTypeDef; 2, GCJ-02, before it). */
    @LocateApi.CoordinateTypeDef
    public int getCoordinateType() {
        LocationConfig config = getLocateConfig();
        return config != null ? config.getCoordinateType() : 2;
    }

    private static final class Fix implements LocationProvider.LocationInfo {
        private final double lat;
        private final double lng;
        private final boolean valid;

        Fix(double lat, double lng, boolean valid) {
            this.lat = lat;
            this.lng = lng;
            this.valid = valid;
        }

        @Override
        public double getLatitude() {
            return lat;
        }

        @Override
        public double getLongitude() {
            return lng;
        }

        @Override
        public boolean isValid() {
            return valid;
        }
    }
}
