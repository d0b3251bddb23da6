/*
 * Judges whether a Location is mocked by three checks in turn, stopping at the first hit. The
 * first is the platform's mock-provider flag, the second is exact equality with the stored last
 * location, and the third looks for a fused fix with an accuracy radius above 200 m that has
 * missing extras or a true mockLocation extra. Only checkMockLocation with checkAlgorithm true
 * updates the stored location, and the mock setting check always answers false.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.os.BaseBundle;

public class MockLocationChecker {
    /**
     * Always reports the mock location setting as disabled.
     *
     * @return boolean
     */
    public static boolean isMockSettingEnabled(Context context) {
        return false;
    }

    /** Same as isMockSettingEnabled. */
    public static boolean isMockLocationEnabled(Context context) {
        return isMockSettingEnabled(context);
    }

    public static boolean isFromMockProvider(Location location) {
        return location != null && location.isFromMockProvider();
    }

    public static boolean isMockLocation(Context context, Location location) {

        return checkMockLocation(context, location, false);
    }

    public static final float ACCURACY_THRESHOLD = 200f;
    public static final String FUSED_PROVIDER = "fused";
    public static final String EXTRA_MOCK_LOCATION = "mockLocation";
    public static Location lastLocation = null;

    public static void setLastLocation(Location location) {
        lastLocation = location;
    }

    public static boolean isSameAsLastLocation(Location location) {
        // Compares raw double bits, so coordinates must match exactly; e.g. 39.9 against
        // 39.9000001 is not a repeat.
        return lastLocation != null
                && location != null
                && Double.doubleToLongBits(lastLocation.getLatitude()) == Double.doubleToLongBits(location.getLatitude())
                && Double.doubleToLongBits(lastLocation.getLongitude()) == Double.doubleToLongBits(location.getLongitude());
    }

    public static boolean isMockByExtras(Location location) {
        if (location == null) {
            return false;
        }
        // E.g. provider "fused", accuracy 250 and no extras gives true, while the same fix at
        // accuracy 150 gives false.
        if (FUSED_PROVIDER.equals(location.getProvider())
                && location.getAccuracy() > ACCURACY_THRESHOLD) {
            BaseBundle bundle = location.getExtras();
            return bundle == null || bundle.getBoolean(EXTRA_MOCK_LOCATION);
        }
        return false;
    }

    public static boolean checkMockLocation(Context context, Location location, boolean checkAlgorithm) {
        boolean result = false;
        boolean mockByProvider = isFromMockProvider(location);
        result = result || mockByProvider;
        if (!result) {
            boolean mockByFrequency = isSameAsLastLocation(location);
            result = result || mockByFrequency;
        }
        if (!result) {
            boolean mockByExtras = isMockByExtras(location);
            result = result || mockByExtras;
        }
        // A detected mock is stored as lastLocation and a clean fix clears it to null, so through
        // this path the repeat check can only match a location flagged on the previous call.
        if (checkAlgorithm && location != null) {
            Location loc = result ? location : null;
            setLastLocation(loc);
        }
        return result;
    }

}
