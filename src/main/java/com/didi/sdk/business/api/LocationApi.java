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

    /**
     * One fix. Only position and time are always known; the rest is 0/null/false when the source
     * does not give it (a fix reported through {@link ConfigCenter}).
     */
    interface LocationInfo {
        double getLatitude();

        double getLongitude();

        long getTime();

        /** The location SDK's own object, null when there is none. */
        default Object getRawLocation() {
            return null;
        }

        default float getAccuracy() {
            return 0f;
        }

        default double getAltitude() {
            return 0d;
        }

        default float getBearing() {
            return 0f;
        }

        /** SystemClock.elapsedRealtime() of the fix, ms. */
        default long getElapsedTime() {
            return 0L;
        }

        default String getProvider() {
            return null;
        }

        /** 4 satellite, 2 network, 1 any other source. */
        default int getLocationType() {
            return 1;
        }

        default float getSpeed() {
            return 0f;
        }

        default String getAddressText() {
            return null;
        }

        default boolean isGpsProvider() {
            return false;
        }
    }

    /** Why the location status changed: the provider that reported it and its description. */
    final class StatusReason {
        public final String provider;
        public final String desc;

        public StatusReason(String provider, String desc) {
            this.provider = provider;
            this.desc = desc;
        }
    }

    /** Hears each fix, the providers' status changes and the SDK's errors. */
    interface LocationCallback {
        void onLocationChanged(LocationInfo location);

        void onStatusChanged(int state, StatusReason reason);

        void onLocationError(String provider, int errorCode, String errorMsg);
    }

    /** Told when locating starts and stops. */
    interface LocateStatusListener {
        void onLocateStart();

        void onLocateStop();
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
