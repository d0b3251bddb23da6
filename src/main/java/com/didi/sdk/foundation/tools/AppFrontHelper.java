package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.Logger2;

/** Brings the app from the background to the front, as tapping its launcher icon does. */
public final class AppFrontHelper {

    private AppFrontHelper() {
    }

    public static void bringToFront() {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            Logger2.getInstance().warn("AppFrontHelper", "no launcher page to bring to front");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
