// Stand-in for the map business interface SDK's AppStateMonitor: the SDK is not served; tells listeners when the app goes foreground/background.
package com.didi.mapbizinterface.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AppStateMonitor {
    public enum AppState { FOREGROUND, BACKGROUND }

    public interface AppStateListener {
        void onAppStateChanged(AppState state);
    }

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    private final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean registered;
    private int started;
    private volatile AppState state = AppState.BACKGROUND;

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (registered || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity a) { if (started++ == 0) notifyState(AppState.FOREGROUND); }
            @Override public void onActivityStopped(Activity a) { if (--started == 0) notifyState(AppState.BACKGROUND); }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    public void addListener(AppStateListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /** BACKGROUND until an activity of the app starts. */
    public AppState getState() {
        return state;
    }

    private void notifyState(AppState state) {
        this.state = state;
        for (AppStateListener l : listeners) {
            l.onAppStateChanged(state);
        }
    }
}
