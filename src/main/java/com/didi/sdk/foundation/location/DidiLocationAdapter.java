/*
 * Wraps a DIDILocation so it can be used as LocationApi.LocationInfo. Most getters pass the call
 * straight to the wrapped object. getLocationType renumbers the SDK's type codes, and
 * isGpsProvider tests the provider string.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationApi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

final class DidiLocationAdapter implements LocationApi.LocationInfo {
    /**
     * Must not be null, because every getter except getRawLocation calls a method on it.
     */
    private final DIDILocation location;

    public DidiLocationAdapter(DIDILocation location) {
        this.location = location;
    }

    @Override
    public Object getRawLocation() {
        // Returns the wrapped DIDILocation itself, typed as Object.
        return this.location;
    }

    @Override
    public double getLatitude() {
        return this.location.getLatitude();
    }

    @Override
    public double getLongitude() {
        return this.location.getLongitude();
    }

    @Override
    public float getAccuracy() {
        return this.location.getAccuracy();
    }

    @Override
    public double getAltitude() {
        return this.location.getAltitude();
    }

    @Override
    public float getBearing() {
        return this.location.getBearing();
    }

    @Override
    public long getTime() {
        return this.location.getTime();
    }

    @Override
    public long getElapsedTime() {
        return this.location.getElapsedTime();
    }

    @Override
    public String getProvider() {
        return this.location.getProvider();
    }

    // Maps the SDK's location type (0 -> 4, 1 -> 2, anything else -> 1)
    @Override
    public int getLocationType() {
        // For example, an SDK type of 1 is not 0, so the ternary runs and returns 2. A type of 5
        // also passes the first check but is not 1, so it returns 1.
        int type = this.location.getLocationType();
        if (type != 0) {
            return type != 1 ? 1 : 2;
        }
        return 4;
    }

    @Override
    public float getSpeed() {
        return this.location.getSpeed();
    }

    @Override
    public String getAddressText() {
        return this.location.getAddressText();
    }

    @Override
    public boolean isGpsProvider() {
        // The comparison is exact and case-sensitive, and calling equals on the literal means a
        // null provider gives false instead of throwing.
        return "gps".equals(this.location.getProvider());
    }
}
