package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The "draw over other apps" permission that the assistant float window needs. */
public final class FloatWindowService {

    private static final FloatWindowService INSTANCE = new FloatWindowService();

    private FloatWindowService() {
    }

    public static FloatWindowService getInstance() {
        return INSTANCE;
    }

    /** Whether the system lets the app draw over other apps. */
    public boolean isFloatWindowGranted() {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        return context != null
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }

    /** Opens the system page that grants the permission, unless it is granted already. */
    public void requestFloatWindowPermission() {
        if (!isFloatWindowGranted()) {
            openSettings(null);
        }
    }

    /** Opens the app's "draw over other apps" page; a null context means the top activity. */
    public void openSettings(Context context) {
        Context ctx = context != null ? context : ActivityStackHelper.getInstance().getCurrentActivity();
        if (ctx == null) {
            ctx = ActivityStackHelper.getInstance().getAppContext();
        }
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + ctx.getPackageName()));
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
