package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.didi.sdk.business.api.ActivityStackHelper;

/**
 * Keeps the screen on while the driver listens for orders: sets FLAG_KEEP_SCREEN_ON on the
 * activity in front (the given context when it is an activity).
 */
public final class ScreenKeeper {

    private volatile boolean keepOn;

    private ScreenKeeper() {
    }

    public static final class Holder {
        public static final ScreenKeeper INSTANCE = new ScreenKeeper();

        private Holder() {
        }
    }

    public void keepScreenOn(Context context, boolean on) {
        keepOn = on;
        Activity activity = context instanceof Activity ? (Activity) context
                : ActivityStackHelper.getInstance().getTopActivity();
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public boolean isKeepingScreenOn() {
        return keepOn;
    }
}
