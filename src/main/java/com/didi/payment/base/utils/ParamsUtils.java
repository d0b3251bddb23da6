package com.didi.payment.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.didi.sdk.business.api.PayServiceProvider;
import com.didi.sdk.business.api.PayServiceRegistry;

import java.util.HashMap;
import java.util.Locale;

/**
 * Parameters every pay request carries.
 */
public final class ParamsUtils {

    private ParamsUtils() {
    }

    /**
     * A new map on each call, so callers may add their own fields.
     */
    public static HashMap<String, Object> getBaseParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("lang", Locale.getDefault().toLanguageTag());
        params.put("appversion", versionName(context));
        PayServiceProvider.Callback provider = PayServiceRegistry.getInstance().getProvider();
        if (provider != null) {
            params.put("terminal_type", provider.getType());
        }
        return params;
    }

    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
