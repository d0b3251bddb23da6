package com.didi.sdk.business.api;

/** The app's theme colour for views that tint themselves (kept by AppInfo). */
public final class ThemeColorManager {
    private static final ThemeColorManager INSTANCE = new ThemeColorManager();

    private ThemeColorManager() {
    }

    public static ThemeColorManager getInstance() {
        return INSTANCE;
    }

    public int getThemeColor() {
        return AppInfo.getInstance().getThemeColor();
    }
}
