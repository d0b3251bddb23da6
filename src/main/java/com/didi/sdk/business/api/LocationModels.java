package com.didi.sdk.business.api;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/** The city manager's location types. */
public final class LocationModels {

    private LocationModels() {
    }

    /** A fix of the location SDK as the city manager hands it out ({@link CityManager#getLocation}). */
    public static class LocationFix extends DIDILocation implements LocationProvider.LocationInfo {

        /** A copy of the SDK's fix, null for none. */
        public static LocationFix of(DIDILocation location) {
            return location == null ? null : copyInto(location, new LocationFix());
        }
    }
}
