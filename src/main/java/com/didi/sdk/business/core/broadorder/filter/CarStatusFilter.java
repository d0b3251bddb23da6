/*
 * Filters out orders while the driver's online state or screen rules out taking one: a pending or
 * running end-off, the mode-settings page, a destination change, or an open end-off intercept
 * dialog. Each match stores a reason in filterType, which getFilterType returns, so accept must
 * run first on the same instance.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import modesetting.ModeSettingManager;

import trip.TripManager;

/**
 * description : 司机状态判断
 */
public class CarStatusFilter implements FilterListener {
    public static final String LOG_TAG = "CarStatusFilter -> ";
    /**
     * Set to null after accept returns false for a BroadOrderI, and left unchanged when the input
     * is not one.
     */
    public DriverOrderFilterType filterType;

    @Override
    public boolean accept(Object o) {
        if (!(o instanceof BroadOrderI)) {
            return false;
        }
        BroadOrderI orderInfo = (BroadOrderI) o;
        // Cleared first so that a type from an earlier match does not carry over into this result.
        filterType = null;

        // A force-play order skips the end-off, settings-page and destination checks, but it still
        // falls through to the intercept-dialog check below.
        if (orderInfo.isForcePlay()) {
            Logger2.getLogger().log(LOG_TAG, "onFilter: false (force play)");
        } else if (OnlineStateBusinessService.getInstance().isEndOffPending()) {
            Logger2.getLogger().log(LOG_TAG, "onFilter: true (endoff)");
            // Besides filtering, reaching this branch starts the pending end-off with default
            // params, so the check has a side effect.
            OnlineStateBusinessService.getInstance().performEndOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefault());
            filterType = DriverOrderFilterType.DriverOrderFilterType_Offline;
            return true;
        } else if (OnlineStateBusinessService.getInstance().isPerformingEndOff()) {
            Logger2.getLogger().log(LOG_TAG, "onFilter: true (performing endoff)");
            filterType = DriverOrderFilterType.DriverOrderFilterType_Offline;
            return true;
        } else if (ModeSettingManager.getInstance().isModeSettingPageShowing()) {
            Logger2.getLogger().log(LOG_TAG, "onFilter: true (mode settings page is showing)");
            filterType = DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
            return true;
        } else if (TripManager.getInstance().isModifyingDestination()) {
            Logger2.getLogger().log(LOG_TAG, "onFilter: true (modify destination)");
            filterType = DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
            return true;
        }

        // Runs for every order, force-play included, and reports the same type as the
        // settings-page case.
        if (OnlineStateBusinessService.getInstance().getInterceptDialog().isShowing()) {
            Logger2.getLogger().log(LOG_TAG, "onFilter: true (endoff intercept dialog)");
            filterType = DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
            return true;
        }

        Logger2.getLogger().log(LOG_TAG, "onFilter: false");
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
