/*
 * Answers whether a location provider is enabled and caches each provider's answer in
 * AnrCacheValueManager under its own key. While a cached entry is valid, repeated calls skip the
 * system service.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.peltelin.driver.util.SystemServiceUtils;

import java.lang.ref.WeakReference;

public class LocationManagerWrapper {
    /**
     * Holder idiom: the single instance is created when Holder is first loaded, which happens on
     * the first getInstance call.
     */
    public static class Holder {
        public static final LocationManagerWrapper instance = new LocationManagerWrapper();

        private Holder() {
        }

        public static LocationManagerWrapper getInstance() {
            return instance;
        }
    }

    public static LocationManagerWrapper getInstance() {
        return Holder.getInstance();
    }

    private LocationManagerWrapper() {
    }

    /**
     * Held weakly so the LocationManager can be collected; a cleared reference is refilled from
     * the system service on the next uncached call.
     */
    public WeakReference<LocationManager> locationManagerRef;

    public synchronized boolean isProviderEnabled(@NonNull Context context, @NonNull String providerName) {
        boolean result = false;
        String key = "LocationManagerWrapper_isProviderEnabled_" + providerName;
        if (AnrCacheValueManager.getInstance().isCacheValid(key)) {
            result = AnrCacheValueManager.getInstance().get(key, false);
        } else {
            LocationManager locationManager = locationManagerRef != null ? locationManagerRef.get() : null;
            if (locationManager == null) {
                locationManager = (LocationManager) SystemServiceUtils.getSystemService(context, Context.LOCATION_SERVICE);
                locationManagerRef = new WeakReference<>(locationManager);
            }

            try {
                if (locationManager != null) {
                    result = locationManager.isProviderEnabled(providerName);
                }
            } catch (Exception ex) {
                LogHelper.logException(ex);
                ex.printStackTrace();
                if (locationManagerRef != null) {
                    locationManagerRef.clear();
                    locationManagerRef = null;
                }

            }
            AnrCacheValueManager.getInstance().put(key, result);
        }
        return result;
    }

}
