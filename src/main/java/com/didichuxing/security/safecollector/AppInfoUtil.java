package com.didichuxing.security.safecollector;

import android.content.Context;

/** Facts about the app. */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    /** The process the app's components run in unless they name another one. */
    public static String getMainProcessName(Context context) {
        String name = context.getApplicationInfo().processName;
        return name != null ? name : context.getPackageName();
    }

    /** The installed version name, "" when unknown. */
    public static String getAppVersion(Context context) {
        return AppInfoHelper.getAppVersion(context);
    }

    /** The app id requests carry: the package name. */
    public static String getAppId(Context context) {
        return AppInfoHelper.getAppId(context);
    }
}
