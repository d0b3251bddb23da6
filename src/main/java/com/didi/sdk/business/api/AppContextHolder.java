package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The application context (as {@link ActivityStackHelper} holds it from the start).
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return ActivityStackHelper.getInstance().getAppContext();
    }
}
