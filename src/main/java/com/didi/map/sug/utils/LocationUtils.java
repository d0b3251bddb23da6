package com.didi.map.sug.utils;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public final class LocationUtils {

    private LocationUtils() {
    }

    /** The location SDK's last known location; null before the first fix. */
    public static DIDILocation getLastLocation(Context context) {
        return DIDILocationManager.getInstance(context).getLastKnownLocation();
    }
}
