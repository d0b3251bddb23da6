package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * Tells the order serving page from other pages (through {@link ActivityRouter}).
 */
public final class ServingPageService {

    private static final ServingPageService INSTANCE = new ServingPageService();

    private ServingPageService() {
    }

    public static ServingPageService getInstance() {
        return INSTANCE;
    }

    public boolean isOrderServingPage(Activity activity) {
        return ActivityRouter.getInstance().isServingActivity(activity);
    }
}
