// Stand-in for the maker's app-context holder (appcontext.AppContextHolder): the SDK is not in this source; gives the running Application, as ApplicationHolder does.
package appcontext;

import android.content.Context;

public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return ApplicationHolder.getContext();
    }
}
