package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * Which pages a force-played broad order may come over.
 */
public final class PageUtils {

    private static final PageUtils INSTANCE = new PageUtils();

    private PageUtils() {
    }

    public static PageUtils getInstance() {
        return INSTANCE;
    }

    /** Any page but the broad-order page itself. */
    public boolean isAllowedPage(Activity activity) {
        return !ActivityRouter.getInstance().isBroadOrderActivity(activity);
    }
}
