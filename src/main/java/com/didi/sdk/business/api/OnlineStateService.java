package com.didi.sdk.business.api;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;

/**
 * The online state as the app's home widgets read it: the business online state service answers.
 */
public final class OnlineStateService {

    private static final OnlineStateService INSTANCE = new OnlineStateService();

    private OnlineStateService() {
    }

    public static OnlineStateService getInstance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        return OnlineStateBusinessService.getInstance().isOnline();
    }

    public void addOnlineStateListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        OnlineStateBusinessService.getInstance().addOnlineStateListener(listener);
    }

    public void removeOnlineStateListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        OnlineStateBusinessService.getInstance().removeOnlineStateListener(listener);
    }
}
