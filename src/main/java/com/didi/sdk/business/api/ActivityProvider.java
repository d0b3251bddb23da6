package com.didi.sdk.business.api;

/** Application and activity stack, shared with {@link ActivityStackHelper}. */
public class ActivityProvider extends ActivityStackHelper {

    private static final ActivityProvider INSTANCE = new ActivityProvider();

    protected ActivityProvider() {
    }

    public static ActivityProvider getInstance() {
        return INSTANCE;
    }

    public static ActivityProvider get() {
        return INSTANCE;
    }

    /** The page a pulled broad order is shown on. */
    public String getPageName() {
        return ActivityRouter.PAGE_BROAD_ORDER;
    }
}
