package com.didi.sdk.business.api;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the activity that hosts the home page, so the business parts can reach it; set by the home
 * activity when it is created.
 */
public final class HomeInitializer {

    private static final HomeInitializer INSTANCE = new HomeInitializer();

    private WeakReference<Activity> home = new WeakReference<>(null);

    private HomeInitializer() {
    }

    public static HomeInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Activity homeActivity) {
        home = new WeakReference<>(homeActivity);
        AppLogger.getInstance().i("HomeInitializer", "home is " + homeActivity);
    }

    /** The home activity while it is alive, else null. */
    public Activity getHomeActivity() {
        Activity activity = home.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
