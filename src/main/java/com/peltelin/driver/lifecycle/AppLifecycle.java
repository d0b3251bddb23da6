package com.peltelin.driver.lifecycle;

import android.app.Activity;

import com.didi.sdk.tools.widgets.graystyle.GreyStyleManager;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities: how many are started (foreground) and which are alive, in order.
 * Registered by the Application; {@link #release()} forgets the tracked state when the home
 * screen goes away.
 */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final AppLifecycle INSTANCE = new AppLifecycle();

    private final List<Activity> alive = new ArrayList<>();
    private int started;

    private AppLifecycle() {
    }

    public static void register(Application app) {
        app.unregisterActivityLifecycleCallbacks(INSTANCE);
        app.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public static boolean isForeground() {
        return INSTANCE.started > 0;
    }

    /** The most recently created activity that is still alive, or null. */
    public static Activity getTopActivity() {
        synchronized (INSTANCE.alive) {
            return INSTANCE.alive.isEmpty() ? null : INSTANCE.alive.get(INSTANCE.alive.size() - 1);
        }
    }

    public static void release() {
        synchronized (INSTANCE.alive) {
            INSTANCE.alive.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (alive) {
            alive.remove(activity);
            alive.add(activity);
        }
        GreyStyleManager.hookActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (alive) {
            // the resumed activity is the one on top
            if (alive.remove(activity)) {
                alive.add(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (alive) {
            alive.remove(activity);
        }
    }
}
