package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import android.content.Context;
import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

/**
 * Keeps the last reverse-geocoded address with the fix it was saved at. The config is
 * {enabled, distance in metres, valid time in seconds}: the address is answered only while it is
 * younger than the valid time and the newest fix is within the distance of where it was saved.
 */
public class GeoAddressManager {
    private final Context context;
    private final boolean enabled;
    private final int maxDistance;
    private final long validTimeMs;

    private volatile ReverseGeoResult result;
    private volatile long resultTime;
    private volatile DIDILocation resultLocation;
    private volatile DIDILocation lastLocation;

    public GeoAddressManager(Context context, int[] config) {
        this.context = context;
        this.enabled = config != null && config.length > 0 && config[0] == 1;
        this.maxDistance = config != null && config.length > 1 ? config[1] : 50;
        this.validTimeMs = (config != null && config.length > 2 ? config[2] : 300) * 1000L;
    }

    public void updateLocation(DIDILocation location) {
        if (location != null) {
            lastLocation = location;
        }
    }

    public void updateReverseGeoResult(ReverseGeoResult geoResult, String type) {
        LogHelper.log("GeoAddressManager update by " + type);
        result = geoResult;
        resultTime = System.currentTimeMillis();
        resultLocation = lastLocation;
    }

    public ReverseGeoResult getReverseGeoResult() {
        ReverseGeoResult current = result;
        if (!enabled || current == null) {
            return null;
        }
        if (System.currentTimeMillis() - resultTime > validTimeMs) {
            return null;
        }
        DIDILocation saved = resultLocation;
        DIDILocation now = lastLocation;
        if (saved != null && now != null && saved != now) {
            float[] distance = new float[1];
            Location.distanceBetween(saved.getLatitude(), saved.getLongitude(), now.getLatitude(), now.getLongitude(), distance);
            if (distance[0] > maxDistance) {
                return null;
            }
        }
        return current;
    }
}
