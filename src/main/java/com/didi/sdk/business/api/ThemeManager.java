package com.didi.sdk.business.api;

/** The app's theme colours, as the app set them in {@link AppInfo}. */
public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    protected ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** The colour of text on a highlighted (themed) button. */
    public int getHighlightTextColor() {
        return AppInfo.getInstance().getHighlightColor();
    }
}
