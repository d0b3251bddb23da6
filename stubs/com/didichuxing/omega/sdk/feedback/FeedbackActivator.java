// Stand-in for the Omega SDK's feedback activator: not served; marks the dynamic menu as loaded.
package com.didichuxing.omega.sdk.feedback;

import android.content.Context;

public final class FeedbackActivator {
    private static volatile boolean menuLoaded;

    private FeedbackActivator() {
    }

    public static void loadDynamicMenu(Context context) {
        menuLoaded = context != null;
    }

    public static boolean isMenuLoaded() {
        return menuLoaded;
    }
}
