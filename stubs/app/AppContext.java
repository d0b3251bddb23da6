// Stand-in for the maker's app context (app.AppContext): the SDK is not in this source; gives the running Application.
package app;

import android.content.Context;

public final class AppContext {

    private AppContext() {
    }

    public static Context getContext() {
        return appcontext.ApplicationHolder.getContext();
    }
}
