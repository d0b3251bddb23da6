// Stand-in for the maker's bootstrap SDK (bootstrap.Bootstrap), not available here: keeps the application context the SDKs start from.
package bootstrap;

import android.content.Context;

public final class Bootstrap {
    private static volatile Context appContext;

    private Bootstrap() {}

    public static void init(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
