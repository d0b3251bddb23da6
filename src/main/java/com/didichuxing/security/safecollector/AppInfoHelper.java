package com.didichuxing.security.safecollector;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Facts about the installed app that requests carry (version name, app id = package name).
 */
public class AppInfoHelper {
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppId(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
