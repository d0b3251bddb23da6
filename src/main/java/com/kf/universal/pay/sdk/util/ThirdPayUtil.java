/*
 * Tells whether an app with a given package name is present, by asking the PackageManager for its
 * info.
 */
package com.kf.universal.pay.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ThirdPayUtil {

    /**
     * 检查包是否存在
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        try {
            // Flags 0 request no extra data; a missing package throws NameNotFoundException, which
            // maps to false.
            context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /** Whether the app of a payment channel is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context yields false instead of reaching getPackageManager.
        return context != null && isPackageInstalled(context, packageName);
    }
}
