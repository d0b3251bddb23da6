/*
 * Classifies language tags by substring and reads the trip country from the payment base
 * parameters. Also checks area codes against one fixed value and one inclusive range.
 */
package com.kf.universal.base.utils;

import android.content.Context;
import android.text.TextUtils;

public class AreaUtil {

    public static final int AREA_CODE_TARGET = 357;
    public static final int AREA_CODE_MIN = 886500000;
    public static final int AREA_CODE_MAX = 886599999;

    public static boolean isEnglish(String lang) {
        // Matches case-insensitively anywhere in the tag, so "en-US" passes here, and "zh-HK"
        // passes both isChinese and isHongKong.
        return !TextUtils.isEmpty(lang) && lang.toUpperCase().contains("EN");
    }

    public static boolean isHongKong(String lang) {
        return !TextUtils.isEmpty(lang) && lang.toUpperCase().contains("HK");
    }

    public static boolean isChinese(String lang) {
        return !TextUtils.isEmpty(lang) && lang.toUpperCase().contains("ZH");
    }

    public static boolean isChineseRegion(Context context) {
        String region = getTripCountry(context);
        // An empty trip country counts as a Chinese region, alongside CN, HK and TW.
        return "".equalsIgnoreCase(region)
                || "CN".equalsIgnoreCase(region)
                || "HK".equalsIgnoreCase(region)
                || "TW".equalsIgnoreCase(region);
    }

    public static boolean isTargetAreaCode(int areaCode) {
        return areaCode == AREA_CODE_TARGET;
    }

    public static String getTripCountry(Context context) {
        return PayBaseParamUtil.getParamValue(context, "trip_country");
    }

    public static boolean isTaiwan(String lang) {
        return !TextUtils.isEmpty(lang) && lang.toUpperCase().contains("TW");
    }

    public static boolean isChina(String lang) {
        return !TextUtils.isEmpty(lang) && lang.toUpperCase().contains("CN");
    }

    public static boolean isInAreaCodeRange(int areaCode) {
        // Both ends are included: 886500000 and 886599999 pass, 886600000 does not.
        return areaCode >= AREA_CODE_MIN && areaCode <= AREA_CODE_MAX;
    }

    public static boolean isJapan(Context context) {
        // Only an exact, case-insensitive JP matches, unlike the substring checks on language
        // tags.
        return "JP".equalsIgnoreCase(getTripCountry(context));
    }

}
