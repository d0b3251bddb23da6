// Stand-in for the maker's app-context holder (app.AppContextHolder): the SDK is not in this source; gives the running Application.
package app;

import android.content.Context;

/**
 * The running process's Application context, read from the framework's ActivityThread.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context getAppContext() {
        return appcontext.ApplicationHolder.getContext();
    }
}
