package com.didi.sdk.map.language;

/**
 * Language sent with the commute requests; the same value LanguageHelper gives.
 */
public class LanguageManager {
    private static final LanguageManager INSTANCE = new LanguageManager();

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return LanguageHelper.getInstance().getCurrentSDKLanguage();
    }
}
