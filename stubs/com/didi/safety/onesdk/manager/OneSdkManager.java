// Stand-in for the one-SDK (com.didi.safety.onesdk): the maker's face and audio collection SDK, not served anywhere.
package com.didi.safety.onesdk.manager;

import android.content.Context;

/** The business now running in the SDK, its page style and its strings. */
public final class OneSdkManager {

    /** Page style: 1 orange, 2 pink, 3 the brand's blue, others the default. */
    public static class UiConfig {
        public int style;

        public UiConfig(int style) {
            this.style = style;
        }
    }

    private static volatile Object business;
    private static volatile UiConfig uiConfig;
    private static volatile Context context;

    private OneSdkManager() {
    }

    public static void start(Context ctx, Object currentBusiness, UiConfig config) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        business = currentBusiness;
        uiConfig = config;
    }

    public static Object getBusiness() {
        return business;
    }

    public static UiConfig getUiConfig() {
        return uiConfig;
    }

    public static String getString(int resId) {
        return context == null ? "" : context.getString(resId);
    }
}
