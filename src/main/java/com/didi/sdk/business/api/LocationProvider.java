package com.didi.sdk.business.api;

/** The city manager's fixes: the latest one ({@link CityManager#getLocation}) and listeners of each. */
public interface LocationProvider {

    /** One fix. */
    interface LocationInfo {
        double getLatitude();

        double getLongitude();

        /** Whether the fix holds a usable position. */
        boolean isValid();
    }

    /** Hears each fix. */
    interface LocationListener {
        void onLocationChanged(LocationInfo locationInfo);
    }

    /** A listener to override only what is needed. */
    abstract class SimpleLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(LocationInfo locationInfo) {
        }
    }
}
