// Stand-in for the maker's UniBridge SDK (com.didichuxing.unifybridge): not served anywhere.
package com.didichuxing.unifybridge.core;

import android.app.Application;

/** The cross-container bridge: keeps the application and the parameters it was set up with, once. */
public final class UniBridge {
    private static volatile Application application;
    private static volatile InitParam param;

    private UniBridge() {
    }

    public static synchronized void init(Application app, InitParam initParam) {
        if (application != null) {
            return;
        }
        application = app;
        param = initParam;
    }

    public static boolean isInit() {
        return application != null;
    }

    public static InitParam getInitParam() {
        return param;
    }
}
