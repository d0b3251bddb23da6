// Stand-in for the maker's device-info SDK (deviceinfo.Bootstrap), not available here: reads the device's ids from Android (Robolectric shadows under test).
package deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class Bootstrap {
    private Bootstrap() {}

    private static Context context() {
        return bootstrap.Bootstrap.getContext();
    }

    /** The app-scoped id of this install (ANDROID_ID), "" before the context is known. */
    public static String getSdkId() {
        Context c = context();
        if (c == null) return "";
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial() {
        try {
            String serial = Build.getSerial();
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context c = context();
        if (c == null) return "";
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSystemImei() {
        return getImei();
    }

    /** No advertising-id provider here: empty. */
    public static String getOaid() {
        return "";
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The device id the maker's SDKs report: the install's id (ANDROID_ID). */
    public static String getDeviceId() {
        return getSdkId();
    }

    /** The selection argument of an app-market attribution query: this app's package name. */
    public static String getSelectionArg(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
