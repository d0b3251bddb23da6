package com.peltelin.driver.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityStackHelper;

/** The distribution channel this package was built for (the manifest's "CHANNEL" meta-data). */
public final class ChannelInfo {

    static final String META_CHANNEL = "CHANNEL";

    private ChannelInfo() {
    }

    /** The channel id, "" when the package names none. */
    public static String getChannelId() {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get(META_CHANNEL);
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
