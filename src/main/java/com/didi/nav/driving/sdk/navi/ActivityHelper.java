package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps the navigating page's screen on until released. */
public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static boolean isSupported() {
        return true;
    }

    public void release() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
