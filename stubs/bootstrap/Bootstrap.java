// Stand-in for the maker's bootstrap SDK (bootstrap.Bootstrap), not available here: keeps the application context the SDKs start from.
package bootstrap;

import android.content.Context;

public final class Bootstrap {
    private static volatile Context appContext;

    private Bootstrap() {}

    public static void init(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /** The device maker as the build reports it (Build.BRAND). */
    public static String getBrand(Context context) {
        return android.os.Build.BRAND;
    }

    /** The package name of the app (the context set by init), "" before init. */
    public static String getPackageName() {
        return getPackageName(appContext);
    }

    /** The device model as the build reports it (Build.MODEL). */
    public static String getModel(Context context) {
        return android.os.Build.MODEL;
    }

    /** Whether this process runs without a foreground screen (ActivityManager's importance of the process). */
    public static boolean isBackground() {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        android.app.ActivityManager.getMyMemoryState(info);
        return info.importance != android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The version name of the app's package (the context set by init), "" when unknown. */
    public static String getVersion() {
        Context context = appContext;
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The version code of the app's package, 0 when unknown. */
    public static long getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Whether the app targets Android 10 (Q) or later. */
    public static boolean targetsAndroidQ(Context context) {
        return context != null && context.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.Q;
    }

    /** The name of the running process (the package name for the main process). */
    public static String getProcessName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String name = android.app.Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return context == null ? null : context.getApplicationInfo().processName;
    }

    /** "WIFI", "MOBILE" or "UNKNOWN", from the active network of the connectivity service. */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "UNKNOWN";
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "UNKNOWN";
        }
        return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /** The MCC+MNC of the registered network ("" when there is none). */
    public static String getNetworkOperator(Context context) {
        if (context == null) {
            return "";
        }
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null ? "" : op;
    }

    /** The "channel" meta-data of the application, "" when it has none. */
    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            android.os.Bundle md = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            Object v = md == null ? null : md.get("channel");
            return v == null ? "" : String.valueOf(v);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
