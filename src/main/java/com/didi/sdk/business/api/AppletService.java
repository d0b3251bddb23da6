package com.didi.sdk.business.api;

/** Opens applets, shared with {@link AppletNavigator}. */
public class AppletService extends AppletNavigator {

    private static final AppletService INSTANCE = new AppletService();

    protected AppletService() {
    }

    public static AppletService getInstance() {
        return INSTANCE;
    }

    public boolean openApplet(String url) {
        return open(url);
    }
}
