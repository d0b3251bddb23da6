package com.didi.sdk.business.api;

/**
 * The app's theme: its colour (from AppInfo) and whether pages use the simple style (flat cards,
 * no gradients).
 */
public final class ThemeProvider {

    private static final ThemeProvider INSTANCE = new ThemeProvider();

    private volatile boolean simpleStyle;

    private ThemeProvider() {
    }

    public static ThemeProvider getInstance() {
        return INSTANCE;
    }

    public int getThemeColor() {
        return AppInfo.getInstance().getThemeColor();
    }

    public boolean isSimpleStyle() {
        return simpleStyle;
    }

    public void setSimpleStyle(boolean simpleStyle) {
        this.simpleStyle = simpleStyle;
    }
}
