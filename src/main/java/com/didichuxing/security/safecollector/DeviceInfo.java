package com.didichuxing.security.safecollector;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Facts about the device. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The Android release of the device, e.g. "15". */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The device's brand, e.g. "google". */
    public static String getBrand() {
        return Build.BRAND;
    }

    /** The device's Android id (Settings.Secure), null when it can't be read. */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
