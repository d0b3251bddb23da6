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
