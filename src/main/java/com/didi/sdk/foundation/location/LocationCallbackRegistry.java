/*
 * Holds the set of location callbacks and forwards location, status and error events to each of
 * them.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定位回调注册表，负责回调的增删和分发。
 */
final class LocationCallbackRegistry {

    /**
     * A concurrent set, so adding a callback twice keeps one entry and other threads may change it
     * at any time.
     */
    private final Set<LocationApi.LocationCallback> callbacks =
            Collections.newSetFromMap(new ConcurrentHashMap<LocationApi.LocationCallback, Boolean>());

    void addCallback(LocationApi.LocationCallback callback) {
        callbacks.add(callback);
    }

    void removeCallback(LocationApi.LocationCallback callback) {
        callbacks.remove(callback);
    }

    boolean hasCallbacks() {
        return !callbacks.isEmpty();
    }

    /**
     * 基于快照串行分发定位结果。
     */
    void dispatchLocation(LocationApi.LocationInfo location) {
        // Every dispatch copies the set first, so callbacks added or removed during delivery only
        // affect the next dispatch. Callbacks run one after another on the calling thread.
        List<LocationApi.LocationCallback> snapshot = new ArrayList<>(callbacks);
        for (LocationApi.LocationCallback callback : snapshot) {
            callback.onLocationChanged(location);
        }
    }

    void dispatchStatus(int state, LocationApi.StatusReason reason) {
        List<LocationApi.LocationCallback> snapshot = new ArrayList<>(callbacks);
        for (LocationApi.LocationCallback callback : snapshot) {
            callback.onStatusChanged(state, reason);
        }
    }

    void dispatchError(String provider, int errorCode, String errorMsg) {
        List<LocationApi.LocationCallback> snapshot = new ArrayList<>(callbacks);
        for (LocationApi.LocationCallback callback : snapshot) {
            callback.onLocationError(provider, errorCode, errorMsg);
        }
    }
}
