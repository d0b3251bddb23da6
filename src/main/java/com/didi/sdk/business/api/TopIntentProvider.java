package com.didi.sdk.business.api;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * The intent of the activity at the top of the app's task, as the system reports it.
 */
public class TopIntentProvider {

    private static final TopIntentProvider INSTANCE = new TopIntentProvider();

    public static TopIntentProvider getInstance() {
        return INSTANCE;
    }

    /** Null when the app has no task. */
    public Intent getTopIntent(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        ActivityManager.RecentTaskInfo info = tasks.get(0).getTaskInfo();
        ComponentName top = info == null ? null : info.topActivity;
        return top == null ? null : new Intent().setComponent(top);
    }
}
