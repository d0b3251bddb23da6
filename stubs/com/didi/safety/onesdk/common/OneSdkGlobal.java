// Stand-in for the one-SDK (com.didi.safety.onesdk): the maker's face and audio collection SDK, not served anywhere.
package com.didi.safety.onesdk.common;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/** The SDK's process-wide state: its context, the current business and whether start was tapped. */
public final class OneSdkGlobal {
    public static final AtomicBoolean startClicked = new AtomicBoolean(false);
    private static volatile Context context;
    private static volatile String bizCode;
    private static volatile String token;

    private OneSdkGlobal() {
    }

    public static void init(Context ctx, String biz, String tok) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        bizCode = biz;
        token = tok;
        startClicked.set(false);
    }

    public static Context getContext() {
        return context;
    }

    public static String getBizCode() {
        return bizCode;
    }

    public static String getToken() {
        return token;
    }

    public static String getString(int resId) {
        return context == null ? "" : context.getString(resId);
    }
}
