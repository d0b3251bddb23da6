package com.didi.sdk.business.core.carstatus.api;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.OnlineStateListener;

/**
 * The driver's online state as views follow it: that of {@link OnlineStateBusinessService}.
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

    public void addListener(OnlineStateListener listener) {
        OnlineStateBusinessService.getInstance().addListener(listener);
    }

    public void removeListener(OnlineStateListener listener) {
        OnlineStateBusinessService.getInstance().removeListener(listener);
    }
}
