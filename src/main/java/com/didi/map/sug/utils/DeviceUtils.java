package com.didi.map.sug.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The device IMEI when the phone-state permission is granted and the system gives it, else "". */
    public static String getImei(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public static String getMobileType(Context context) {
        return Build.MODEL;
    }
}
