package com.didi.sdk.business.api.push;

import com.didi.sdk.foundation.push.didi.DiPushCenter;

/**
 * Business parts register their common push listeners here; the push centre hands each message
 * of a listener's type to it.
 */
public final class DPushManager {

    private static final DPushManager INSTANCE = new DPushManager();

    private DPushManager() {
    }

    public static DPushManager getInstance() {
        return INSTANCE;
    }

    public void registerDPush(CommonDiPushListener listener) {
        DiPushCenter.INSTANCE.registerCommonPushListener(listener);
    }

    public void unregisterDPush(CommonDiPushListener listener) {
        DiPushCenter.INSTANCE.unregisterCommonPushListener(listener);
    }
}
