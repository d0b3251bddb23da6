/*
 * Keeps one process-wide application context: init stores context.getApplicationContext(), ignores
 * null, and getAppContext returns null until then.
 */
package com.didi.map.sdk.assistant;

import android.content.Context;

public class AppContextHolder {
    private static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
    }

}
