// Stand-in for the DF base SDK (com.didichuxing.dfbasesdk): the maker's face SDK base, not served anywhere.
package com.didichuxing.dfbasesdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colouring of the SDK's pages. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Sets a white status bar whose alpha is the given value (0..255). */
    public static void setStatusBar(Activity activity, int alpha) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(alpha & 0xff, 0xff, 0xff, 0xff));
    }
}
