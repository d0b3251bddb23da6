package com.didi.sdk.business.core.home.api;

import com.didi.sdk.foundation.tools.BroadcastUtil;

/**
 * Tells the home page that the driver's status changed (online, offline) so that it reloads it:
 * {@link #refresh()} sends {@link #ACTION_REFRESH} to the app's receivers.
 */
public final class HomeStatusHolder {

    public static final String ACTION_REFRESH = "action_home_status_refresh";

    private static final HomeStatusHolder INSTANCE = new HomeStatusHolder();

    private HomeStatusHolder() {
    }

    public static HomeStatusHolder getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        BroadcastUtil.sendAction(ACTION_REFRESH);
    }
}
