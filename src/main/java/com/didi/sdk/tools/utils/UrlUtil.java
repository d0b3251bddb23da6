package com.didi.sdk.tools.utils;

import android.text.TextUtils;

/**
 * Checks on page addresses.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /** True when there is no address (null, empty or blank). */
    public static boolean isEmpty(String url) {
        return url == null || TextUtils.isEmpty(url.trim());
    }
}
