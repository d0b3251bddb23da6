package com.kf.universal.pay.sdk.util;

import android.content.Context;

/** Whether a payment app is on the device. */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return context != null && ThirdPayUtil.isPackageInstalled(context, packageName);
    }
}
