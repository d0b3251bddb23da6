// Stand-in for the maker's challenge SDK (com.didichuxing.security.challenge): not in the first commit; keeps the context it is started with.
package com.didichuxing.security.challenge;

import android.content.Context;

public final class ChallengeSdk {
    private static volatile Context appContext;

    private ChallengeSdk() {
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
