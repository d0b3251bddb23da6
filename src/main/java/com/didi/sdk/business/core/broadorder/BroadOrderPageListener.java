package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.core.broadorder.api.BroadOrderApiHolder;

/**
 * The striver of a page that shows a broad order; attached, it tells the dispatcher while its
 * invite is out.
 */
public class BroadOrderPageListener extends BroadOrderStriver {

    public BroadOrderPageListener() {
        BroadOrderApiHolder.getInstance().getOrderDispatcher().attach(this);
    }
}
