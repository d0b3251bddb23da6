/*
 * Bundles a page's url and title with the Activity that opened it, holding the Activity only
 * weakly so this model does not keep it alive.
 */
package com.didi.unifylogin.listener.pojo;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WebViewModel {

    public String url;
    public String title;

    public WeakReference<Activity> activityRef;

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Throws NullPointerException if setActivity was never called; returns null once the Activity
     * is collected.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
