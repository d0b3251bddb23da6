package com.didi.sdk.business.core.carstatus.api;

import com.didi.sdk.business.api.serving.ServingHelper;

/** The driver's car status as other modules ask for it: online state from {@link OnlineStateBusinessService}. */
public final class CarStatusManager {

    private static final CarStatusManager INSTANCE = new CarStatusManager();

    private CarStatusManager() {
    }

    public static CarStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        return OnlineStateBusinessService.getInstance().isOnline();
    }

    /** Idle: online and waiting for orders, with no order being served. */
    public boolean isIdle() {
        return OnlineStateBusinessService.getInstance().isOnline() && !ServingHelper.getInstance().isServing();
    }
}
