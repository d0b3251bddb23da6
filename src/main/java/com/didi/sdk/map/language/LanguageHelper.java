package com.didi.sdk.map.language;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Language the map SDKs send to the backend: the device locale as language-COUNTRY (e.g. zh-CN).
 */
public class LanguageHelper {
    private static final LanguageHelper INSTANCE = new LanguageHelper();

    public static LanguageHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentSDKLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "";
        }
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? language : language + "-" + country;
    }
}
