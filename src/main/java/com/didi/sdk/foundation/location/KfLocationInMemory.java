/*
 * Caches the latest bridge location with the monotonic time it arrived and reports whether it is
 * still fresh. updateLocation stores the location, stamps the arrival time and refreshes the GPS
 * flag. isAvailable compares the location's age with a timeout that is shorter while CityManager
 * is active. reset clears only the GPS flag and leaves the cached location in place.
 */
package com.didi.sdk.foundation.location;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.api.LocationBridge;

final class KfLocationInMemory {

    public LocationBridge.LocationInfo latestLocation;
    public long updateTime;
    public volatile boolean gps = false;

    public KfLocationInMemory() {
    }

    public void updateLocation(@NonNull LocationBridge.LocationInfo locationInfo) {
        // The arrival time is stamped on every call, so a repeated fix still counts as fresh even
        // when its log line is skipped.
        updateTime = SystemClock.elapsedRealtime();
        if (latestLocation == null || locationInfo.getTime() != latestLocation.getTime()) {
            DiLocateManager.logDebug("onLocationChanged: " + locationInfo.getProvider() + ", "
                    + locationInfo.getTime() + "(" + locationInfo.getLongitude()
                    + "," + locationInfo.getLatitude() + "), updateTime = " + updateTime);
        }
        latestLocation = locationInfo;
        gps = locationInfo.isGps();
    }

    public boolean isAvailable() {
        // Example: while CityManager is active the limit is 2000 ms, so a fix stamped at 10000 ms
        // of elapsed time is available through 12000 ms. When inactive, the same fix lasts until
        // 45000 ms.
        return latestLocation != null
                && (SystemClock.elapsedRealtime() - updateTime) <= getTimeoutMillis();
    }

    public final long getTimeoutMillis() {
        return CityManager.getInstance().isActive() ? 2 * 1000L : 35 * 1000L;
    }

    public LocationBridge.LocationInfo getLatestLocation() {
        return latestLocation;
    }

    public void reset() {
        DiLocateManager.logDebug("CachedLocation reset");
        gps = false;
    }

    public boolean isGps() {
        return gps;
    }

    @Override
    public String toString() {
        return "KfLocationInMemory{" +
                "latestLocation=" + latestLocation +
                ", updateTime=" + updateTime +
                '}';
    }
}
