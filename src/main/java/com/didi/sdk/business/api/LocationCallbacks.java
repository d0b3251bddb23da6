package com.didi.sdk.business.api;

/** What the city manager tells of locating: its start and stop, and each fix. */
public interface LocationCallbacks {

    /** Told when locating starts and stops. */
    interface LocateStateListener extends LocationApi.LocateStatusListener {
    }

    /** Hears each fix. */
    interface LocationCallback {
        void onLocation(LocationResult locationResult);
    }

    /** A callback of the fixes only. */
    interface LocationListener extends LocationCallback {
    }

    /** One fix: the location SDK's own object. */
    final class LocationResult {
        private final Object location;

        public LocationResult(Object location) {
            this.location = location;
        }

        public Object getLocation() {
            return location;
        }
    }
}
