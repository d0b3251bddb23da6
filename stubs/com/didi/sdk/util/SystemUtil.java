// Stand-in for the maker's common util SDK (com.didi.sdk.util.SystemUtil): not in the first commit; device facts read from the Android system.
package com.didi.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public final class SystemUtil {

    private static volatile Context sContext;

    private SystemUtil() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /** The device IMEI when the app may read it, else "". */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI() {
        Context c = sContext;
        if (c == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getImei();
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /** The "channel" meta-data of the application, "" when it has none. */
    public static String getChannelId() {
        Context c = sContext;
        if (c == null) {
            return "";
        }
        try {
            ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Bundle md = ai.metaData;
            Object v = md == null ? null : md.get("channel");
            return v == null ? "" : String.valueOf(v);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersion() {
        return getVersionName(sContext);
    }

    public static int getScreenWidth() {
        Context c = sContext;
        return c == null ? android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels
                : c.getResources().getDisplayMetrics().widthPixels;
    }
}
