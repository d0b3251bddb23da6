/*
 * Holds back an order that arrives within five seconds after the time returned by the order
 * manager's cache timeout.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.TimeUtils;

/**
 * description： 订单播报间隔过滤
 */
public class OrderIntervalFilter implements FilterListener {
    public static final String LOG_TAG = "OrderIntervalFilter -> ";
    /**
     * The window is 5000 ms, measured from that returned time.
     */
    public static final long INTERVAL_MS = 5 * 1000;
    @Override
    public boolean accept(Object o) {
        long nowMs = TimeUtils.currentTimeMillis();
        long interval = nowMs - BroadOrderManager.getInstance().getOrderCacheTimeout();
        // Both bounds are strict. With the stored time at 10000 and now at 12000, interval is 2000
        // and the order is filtered. At 15000 or later, or when the stored time is not before now
        // (interval 0 or less), the order passes.
        if (interval < INTERVAL_MS && interval > 0) {
            Logger2.getLogger().log(LOG_TAG, "onFilter true (interval = " + interval + ")");
            return true;
        }

        Logger2.getLogger().log(LOG_TAG, "onFilter false");
        return false;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
    }

    @Override
    public FilterReportModelI getReportModel() {
        return null;
    }
}
