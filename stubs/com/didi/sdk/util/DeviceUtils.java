// Stand-in for the maker's common util SDK (com.didi.sdk.util.DeviceUtils): not in the first commit; device ids and network type from the Android system.
package com.didi.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** {IMSI, IMEI}; an entry is null when the app may not read it. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String[] getDeviceIds(Context context) {
        String[] ids = new String[2];
        if (context == null) {
            return ids;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return ids;
        }
        try {
            ids[0] = tm.getSubscriberId();
        } catch (SecurityException | UnsupportedOperationException ignored) {
        }
        try {
            ids[1] = tm.getImei();
        } catch (SecurityException | UnsupportedOperationException ignored) {
        }
        return ids;
    }

    /** "WIFI", "MOBILE"... of the active network, "NONE" without one. */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni == null || !ni.isConnected() ? "NONE" : ni.getTypeName();
    }
}
