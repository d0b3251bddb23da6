// Stand-in for the Prism UI-behaviour recording SDK: outside code; records the app's activity starts for the tracking host.
package com.xiaojuchefu.prism.tool;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Prism {

    private static volatile String packageName;
    private static volatile String omegaHost;
    private static volatile Application app;
    private static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    private Prism() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void setOmegaHost(String host) {
        omegaHost = host;
    }

    /** Starts recording which pages the user opens (once per application). */
    public static synchronized void init(Application application) {
        if (app == application) {
            return;
        }
        app = application;
        RECORDED.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { RECORDED.add(a.getClass().getName()); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    public static boolean isInitialized() {
        return app != null;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getOmegaHost() {
        return omegaHost;
    }

    /** Pages opened since init, in order. */
    public static List<String> getRecordedPages() {
        return new ArrayList<>(RECORDED);
    }
}
