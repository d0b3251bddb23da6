// Stand-in for the maker's app-context holder (appcontext.ApplicationHolder): the SDK is not in this source; gives the running Application.
package appcontext;

import android.content.Context;

/**
 * The running process's Application context, read from the framework's ActivityThread.
 */
public final class ApplicationHolder {

    private ApplicationHolder() {
    }

    public static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
