/*
 * Blocks the popup while a global switch is off, while an order is already being broadcast, or
 * while pending orders are being checked on the trip side.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import trip.TripManager;

/**
 * description : 各种标志（如：订单正在播报中）下，禁止弹接单框
 */
public class FlagFilter implements FilterListener {
    public static final String LOG_TAG = "FlagFilter -> ";
    /**
     * Static and volatile, so any thread can switch this filtering on or off; false makes accept
     * return true for every order.
     */
    public static volatile boolean enabled = true;

    @Override
    public boolean accept(Object o) {
        if (!enabled) {
            Logger2.getLogger().log(LOG_TAG, "onFilter: true (!flag)");
            return true;
        } else if (BroadOrderManager.getInstance().hasCurrentOrder()) {
            Logger2.getLogger().log(LOG_TAG, "onFilter: true (isBroadingOrder)");
            return true;
        } else if (TripManager.getInstance().getPendingOrderChecker().isCheckingPendingOrder()) {
            Logger2.getLogger().log(LOG_TAG, "onFilter: true (isCheckingPendingOrder)");
            return true;
        }

        Logger2.getLogger().log(LOG_TAG, "onFilter: false");
        return false;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        //已有订单正在播报中，不显示订单
        Logger2.getLogger().info("there is order pulling.");
        // Returns the same type whichever of the three checks matched, and logs a line on each
        // call.
        return DriverOrderFilterType.DriverOrderFilterType_OnOrderShowing;
    }

    @Override
    public FilterReportModelI getReportModel() {
        return null;
    }
}
