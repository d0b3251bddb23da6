/*
 * Fetches a security info string from Bootstrap and caches it, together with its first two
 * '-'-separated pieces, in static fields. Each getter calls loadInfo first, which uses a
 * double-checked lock so only one thread does the fetch at a time.
 */
package com.didi.unifylogin.utils;

import android.text.TextUtils;

import security.Bootstrap;

public class WsgSecInfoUtil {
    public static String rawInfo;
    public static String firstPart;
    public static String secondPart;

    /**
     * 获取Wsgsecinfo
     */
    public static String getRawInfo() {
        loadInfo();
        return rawInfo;
    }

    /**
     * 获取Wsgsecinfo- 的第二部分
     */
    public static String getSecondPart() {
        loadInfo();
        return secondPart;
    }

    /**
     * 获取Wsgsecinfo-的第一部分
     */
    public static String getFirstPart() {
        loadInfo();
        return firstPart;
    }

    public static void loadInfo() {
        // The test is on rawInfo, so a null or empty fetch result makes every later call fetch
        // again.
        if (TextUtils.isEmpty(rawInfo)) {
            synchronized (WsgSecInfoUtil.class) {
                if (TextUtils.isEmpty(rawInfo)) {
                    rawInfo = Bootstrap.getSecInfo();

                    if (rawInfo != null) {
                        // Example: "a-b-c" gives first part "a" and second part "b"; with no '-',
                        // both parts equal the whole string.
                        String[] sps = rawInfo.split("-");
                        if (sps.length > 0) {
                            firstPart = sps[0];
                        } else {
                            firstPart = rawInfo;
                        }
                        if (sps.length > 1) {
                            secondPart = sps[1];
                        } else {
                            secondPart = rawInfo;
                        }
                    }
                }
            }
        }
    }
}
