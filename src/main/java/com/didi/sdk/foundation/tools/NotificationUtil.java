package com.didi.sdk.foundation.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.AppInfo;

/** Builds and shows the app's plain notifications (a text that opens an intent when tapped). */
public final class NotificationUtil {

    private static final String CHANNEL_ID = "driver_common";

    private NotificationUtil() {
    }

    public static final class NotificationParams {
        public final String text;
        public final boolean autoCancel;
        public final int iconRes;
        public final int priority;
        public final Intent intent;

        public NotificationParams(String text, boolean autoCancel, int iconRes, int priority, Intent intent) {
            this.text = text;
            this.autoCancel = autoCancel;
            this.iconRes = iconRes;
            this.priority = priority;
            this.intent = intent;
        }
    }

    public static Notification buildNotification(NotificationParams params) {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, AppInfo.getInstance().getAppName(),
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = params.iconRes != 0 ? params.iconRes : context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(AppInfo.getInstance().getAppName())
                .setContentText(params.text)
                .setAutoCancel(params.autoCancel)
                .setPriority(params.priority);
        if (params.intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, params.intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    public static void showNotification(int id, Notification notification) {
        Context context = ActivityStackHelper.getInstance().getAppContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && notification != null) {
            nm.notify(id, notification);
        }
    }

    public static boolean isNotificationEnabled() {
        return NotificationUtils.isNotificationEnabled();
    }

    /**
     * On the current page: runs onEnabled when notifications are on, else opens the app's
     * notification settings so that the driver can turn them on.
     */
    public static void showNotificationGuide(Runnable onEnabled) {
        android.app.Activity activity = ActivityStackHelper.getInstance().getTopActivity();
        if (activity != null) {
            NotificationUtils.checkPermission(activity, () -> {
                onEnabled.run();
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
