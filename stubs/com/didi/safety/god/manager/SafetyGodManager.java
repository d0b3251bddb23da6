// Stand-in for the SafetyGod (document/face capture) SDK entry: outside code; keeps the app's settings and hands links to the app.
package com.didi.safety.god.manager;

import android.content.Context;

import com.didi.safety.god.ParamsProvider;
import com.didi.safety.god.SafetyGodCallback;

public final class SafetyGodManager {

    private static volatile Context context;
    private static volatile ParamsProvider paramsProvider;
    private static volatile String url;
    private static volatile int style;
    private static volatile SafetyGodCallback callback;
    private static volatile String tips;

    private SafetyGodManager() {
    }

    public static void init(Context ctx, ParamsProvider provider, String serverUrl, int uiStyle) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        paramsProvider = provider;
        url = serverUrl;
        style = uiStyle;
    }

    public static void setCallback(SafetyGodCallback cb) {
        callback = cb;
    }

    public static void setTips(String text) {
        tips = text;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static int getStyle() {
        return style;
    }

    public static String getUrl() {
        return url;
    }

    public static String getTips() {
        return tips;
    }

    public static ParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    /** A page of the capture flow links out: the app opens it. */
    public static void openUrl(String link) {
        SafetyGodCallback cb = callback;
        if (cb != null) {
            cb.openUrl(link);
        }
    }
}
