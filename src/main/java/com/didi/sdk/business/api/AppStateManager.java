package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells listeners when the app goes to the background (no started activity left) and comes back,
 * from the activity lifecycle of the application.
 */
public final class AppStateManager implements AppStateServiceProvider {

    private static final AppStateManager INSTANCE = new AppStateManager();

    private final CopyOnWriteArraySet<ForegroundStateChangeListener> listeners = new CopyOnWriteArraySet<>();
    private int started;
    private Application registeredOn;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    private AppStateManager() {
    }

    @Override
    public synchronized void registerForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        Context c = ActivityStackHelper.getInstance().getAppContext();
        Application app = c == null ? null : (Application) c.getApplicationContext();
        if (app != null && app != registeredOn) {
            registeredOn = app;
            started = ActivityStackHelper.getInstance().isForeground() ? 1 : 0;
            app.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    @Override
    public void unregisterForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        listeners.remove(listener);
    }

    private void dispatch(int state) {
        for (ForegroundStateChangeListener l : listeners) {
            l.onForegroundStateChanged(state);
        }
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                dispatch(STATE_FOREGROUND);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0) {
                dispatch(STATE_BACKGROUND);
            }
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    };
}
