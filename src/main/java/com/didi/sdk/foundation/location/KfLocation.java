/*
 * Adapts a location SDK's DIDILocation to the LocationBridge.LocationInfo interface, so bridge
 * code can read position, motion, time and provider without depending on the SDK type. Each getter
 * reads the wrapped object on every call. Only isGps and getLocationType compute new values; the
 * other getters pass SDK values through unchanged.
 */
package com.didi.sdk.foundation.location;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LocationBridge;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

final class KfLocation implements LocationBridge.LocationInfo {

    public final DIDILocation location;

    public KfLocation(@NonNull DIDILocation location) {
        this.location = location;
    }

    @Override
    public float getAccuracy() {
        return location.getAccuracy();
    }

    @Override
    public double getAltitude() {
        return location.getAltitude();
    }

    @Override
    public float getBearing() {
        return location.getBearing();
    }

    @Override
    public double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public String getProvider() {
        return location.getProvider();
    }

    @Override
    public float getSpeed() {
        return location.getSpeed();
    }

    @Override
    public long getTime() {
        return location.getTime();
    }

    @Override
    public long getElapsedRealtimeNanos() {
        // Passes the SDK's getElapsedRealtime value through unchanged, with no unit conversion.
        return location.getElapsedRealtime();
    }

    @Override
    public boolean isGps() {
        // Exact, case-sensitive match; a null provider yields false because equals is called on
        // the literal.
        return "gps".equals(location.getProvider());
    }

    // Maps the SDK source type: 0 -> 4, 1 -> 2, anything else -> 1.
    @Override
    @LocationBridge.LocationType
    public int getLocationType() {
        int sourceType = location.getSourceType();
        int type;
        if (sourceType != 0) {
            type = 1;
            if (sourceType == 1) {
                type = 2;
            }
        } else {
            type = 4;
        }
        return type;
    }

    @Override
    public String getExtra() {
        return location.getExtra();
    }

    @NonNull
    @Override
    public Object getRawLocation() {
        // Returns the wrapped DIDILocation itself, so callers that know the SDK can reach fields
        // the bridge interface lacks.
        return location;
    }
}
