package com.didi.sdk.business.api;

import androidx.fragment.app.FragmentActivity;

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

    /** The activity on top, as the pay service opens its page from it. */
    @Override
    public FragmentActivity getActivity() {
        return getTopActivity();
    }

    /** The page a pulled broad order is shown on. */
    public String getPageName() {
        return ActivityRouter.PAGE_BROAD_ORDER;
    }
}
