/*
 * Decides from the top activity whether an order popup may appear. Pages the order manager
 * disallows filter the order, unless it is force-play and the page is generally allowed. Allowed
 * pages still filter it during a trip, except for one serial-order case. The reason is kept in
 * filterType, so accept must run first.
 */
package com.didi.sdk.business.core.broadorder.filter;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.PageUtils;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import trip.TripManager;

/**
 * description : 订单弹窗界面识别策略
 */
public class TopActivityOrderFilter implements FilterListener {
    public static final String LOG_TAG = "TopActivityOrderFilter -> ";
    /**
     * Set to null after accept returns false for an order, and left unchanged when the input is
     * not a BroadOrderI.
     */
    public DriverOrderFilterType filterType;

    /**
     * True when the trip service reports its current top page name as a serial page.
     */
    public final boolean isCurrentPageSerial() {
        String topPageName = TripManager.getInstance().getServiceState().getTopPageName();
        return TripManager.getInstance().getServiceState().isSerialPage(topPageName);
    }

    @Override
    public boolean accept(Object o) {
        if (!(o instanceof BroadOrderI)) {
            return false;
        }
        BroadOrderI orderInfo = (BroadOrderI) o;
        filterType = null;

        FragmentActivity topActivity = ActivityProvider.getInstance().getTopActivity();
        // With no top activity there is nothing to check, so the order passes.
        if (topActivity != null) {
            Logger2.getLogger().log(LOG_TAG, "onFilter -> top page = " + topActivity.getClass().getName());
            if (BroadOrderManager.getInstance().isOrderFilterAllowed(topActivity) ||
                    (orderInfo.isForcePlay() && PageUtils.getInstance().isAllowedPage(topActivity))) {
                IMServiceProvider.ServiceState serviceState = TripManager.getInstance().getServiceState().getServiceState();
                if (TripManager.getInstance().isOnTrip(topActivity)) {//不在接单界面，不显示
                    // Serial-order exception: during a trip whose service status is 4, a serial
                    // order passes when the top page is not itself a serial page.
                    if (null != serviceState && serviceState.getStatus() == 4 && orderInfo.isSerialOrder() && !isCurrentPageSerial()) {
                        Logger2.getLogger().log(LOG_TAG, "onFilter -> false (on Trip with send psg state  & is serial order)");
                        return false;
                    }

                    Logger2.getLogger().log(LOG_TAG, "onFilter -> true");
                    filterType = DriverOrderFilterType.DriverOrderFilterType_IsServerCanNotShowOrder;
                    return true;
                }
            } else {
                // The page is not allowed, and this is not a force-play order on an allowed page.
                Logger2.getLogger().log(LOG_TAG, "onFilter -> true (page disallow, page = " + topActivity.getClass().getName() + ")");
                filterType = DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
                return true;
            }
        } else {
            Logger2.getLogger().log(LOG_TAG, "onFilter false (top page is null)");
        }

        // Reached when the top activity is null, or when the page is allowed but no trip is
        // running.
        return false;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return filterType;
    }

    @Override
    public FilterReportModelI getReportModel() {
        return null;
    }
}
