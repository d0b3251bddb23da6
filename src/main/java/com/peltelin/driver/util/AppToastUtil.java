package com.peltelin.driver.util;

import android.content.Context;
import android.widget.Toast;

import com.peltelin.driver.R;

/**
 * Toasts of the app's own pages.
 */
public final class AppToastUtil {

    private AppToastUtil() {
    }

    /** Tells the driver that what was tapped can't be used now. */
    public static void showUnavailable(Context context) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, R.string.app_feature_unavailable, Toast.LENGTH_SHORT).show();
    }
}
