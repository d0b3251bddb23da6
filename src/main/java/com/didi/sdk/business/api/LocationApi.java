package com.didi.sdk.business.api;

import android.location.Location;

/**
 * The city side of the location service: the answer of a city id request, city changes, and the
 * fixes {@link ConfigCenter} reports, as the city manager (foundation's CityCodeManager) takes them.
 */
public interface LocationApi {

    /** Answer of one city id request. */
    interface CityIdCallback {
        void onCityIdReady(String cityId);

        void onCityIdFailed();
    }

    /** Told when the driver's city changes. */
    interface CityIdListener {
        void onCityIdChanged(String cityId);
    }

    /** One fix. */
    interface LocationInfo {
        double getLatitude();

        double getLongitude();

        long getTime();
    }

    /**
     * A listener of the fixes {@link ConfigCenter#updateLocation} reports: each arrives as a
     * {@link LocationInfo} at {@link #onLocationUpdated}, which does nothing unless overridden.
     */
    abstract class LocationListenerAdapter implements ConfigCenter.LocationListener {

        @Override
        public final void onLocationChanged(final double lat, final double lng, String cityId) {
            final Location last = ConfigCenter.getInstance().getLastLocation();
            final long time = last != null ? last.getTime() : System.currentTimeMillis();
            onLocationUpdated(new LocationInfo() {
                @Override
                public double getLatitude() {
                    return lat;
                }

                @Override
                public double getLongitude() {
                    return lng;
                }

                @Override
                public long getTime() {
                    return time;
                }
            });
        }

        public void onLocationUpdated(LocationInfo locationInfo) {
        }
    }
}
