package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * How the app was launched: a cold start (the process was started, e.g. after being killed)
 * lasts until the first page of the process has been shown.
 */
public final class AppLaunchState implements Application.ActivityLifecycleCallbacks {

    private static final AppLaunchState INSTANCE = new AppLaunchState();

    private Application app;
    private volatile boolean coldStart = true;

    private AppLaunchState() {
    }

    public static AppLaunchState getInstance() {
        return INSTANCE;
    }

    /** The process's Application started: the launch is cold until a page is resumed. */
    public synchronized void init(Application application) {
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(this);
        }
        app = application;
        coldStart = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isColdStart() {
        return coldStart;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        coldStart = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
