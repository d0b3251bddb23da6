package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application and the stack of started activities (kept by lifecycle callbacks).
 * The Application is handed over by {@link #init(Application)}; before that it is taken from the
 * running ActivityThread the first time it is asked for.
 */
public class ActivityStackHelper {

    private static final ActivityStackHelper INSTANCE = new ActivityStackHelper();

    private static volatile Application sApp;
    private static final List<WeakReference<Activity>> STACK = new ArrayList<>();
    private static final List<WeakReference<Activity>> RESUMED = new ArrayList<>();
    private static volatile int sStartedCount;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (STACK) {
                remove(STACK, activity);
                STACK.add(new WeakReference<>(activity));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (STACK) {
                remove(STACK, activity);
                STACK.add(new WeakReference<>(activity));
                remove(RESUMED, activity);
                RESUMED.add(new WeakReference<>(activity));
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (STACK) {
                remove(RESUMED, activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (sStartedCount > 0) {
                sStartedCount--;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (STACK) {
                remove(STACK, activity);
                remove(RESUMED, activity);
            }
        }
    };

    protected ActivityStackHelper() {
    }

    public static ActivityStackHelper getInstance() {
        return INSTANCE;
    }

    public static ActivityStackHelper get() {
        return INSTANCE;
    }

    /** Hands over the Application and starts following its activities. */
    public static synchronized void init(Application app) {
        if (app == null || sApp == app) {
            return;
        }
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
            // Another Application instance: the activities followed so far were the old one's.
            synchronized (STACK) {
                STACK.clear();
                RESUMED.clear();
            }
            sStartedCount = 0;
        }
        sApp = app;
        // The Kotlin tools read the application context from here (appContext, resource extensions).
        com.didi.sdk.tools.utils.ktx.AppContextKt.setupAppContext(app);
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    private static void remove(List<WeakReference<Activity>> list, Activity activity) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity a = list.get(i).get();
            if (a == null || a == activity) {
                list.remove(i);
            }
        }
    }

    private static Application currentApplication() {
        if (sApp == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    init((Application) app);
                }
            } catch (Exception ignored) {
                // no running ActivityThread: stays null until init is called
            }
        }
        return sApp;
    }

    public Application getApplication() {
        return currentApplication();
    }

    public Application getApp() {
        return currentApplication();
    }

    public Context getAppContext() {
        Application app = currentApplication();
        return app == null ? null : app.getApplicationContext();
    }

    /** The top activity when there is one, else the application context. */
    public Context getContext() {
        Activity top = getCurrentActivity();
        return top != null ? top : getAppContext();
    }

    public Context getCurrentContext() {
        return getContext();
    }

    /** The last created or resumed activity that is not finishing. */
    public Activity getCurrentActivity() {
        currentApplication();
        synchronized (STACK) {
            for (int i = STACK.size() - 1; i >= 0; i--) {
                Activity a = STACK.get(i).get();
                if (a != null && !a.isFinishing()) {
                    return a;
                }
            }
        }
        return null;
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public Activity topActivity() {
        return getCurrentActivity();
    }

    /** The current activity when it is a FragmentActivity, else null. */
    public FragmentActivity getTopActivity() {
        Activity a = getCurrentActivity();
        return a instanceof FragmentActivity ? (FragmentActivity) a : null;
    }

    public FragmentActivity getCurrentFragmentActivity() {
        return getTopActivity();
    }

    /** The class name of the current activity, or "" when there is none. */
    public String getPageName() {
        Activity a = getCurrentActivity();
        return a == null ? "" : a.getClass().getName();
    }

    /** Live activities, bottom first. */
    public List<Activity> getActivities() {
        currentApplication();
        List<Activity> out = new ArrayList<>();
        synchronized (STACK) {
            for (WeakReference<Activity> ref : STACK) {
                Activity a = ref.get();
                if (a != null) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    public boolean isForeground() {
        return sStartedCount > 0;
    }

    public boolean isAppForeground() {
        return isForeground();
    }

    /** Whether the given activity is the current one. */
    public boolean isTop(Activity activity) {
        return activity != null && activity == getCurrentActivity();
    }

    public void finishAll() {
        for (Activity a : getActivities()) {
            a.finish();
        }
    }
}
