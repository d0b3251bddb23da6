/*
 * Filters orders whenever a shared manual-listen state is non-zero, and turns that state into a
 * one-time report.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModel;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import registry.RegisterService;

@RegisterService(FilterListener.class)
public class ManualStatusFilter implements FilterListener {

    /**
     * Any non-zero value makes accept filter; getReportModel sets it back to 0.
     */
    public static int manualListenState = 0;

    public static final String LOG_TAG = "ManualStatusFilter -> ";

    public final FilterReportModelI reportModel = FilterReportModel.create();

    @Override
    public boolean accept(Object o) {
        boolean bFiltered = manualListenState != 0;
        Logger2.getLogger().log(LOG_TAG, "onFilter: " + bFiltered + " (sManualListenState = " + manualListenState + ")");
        return bFiltered;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        // No filter type is given, so callers reading it get null.
        return null;
    }

    @Override
    public FilterReportModelI getReportModel() {
        // Reports the current state once, then resets it
        reportModel.reset().setReportStatus(manualListenState);
        // Only state 1 adds source filter 9; state 2 reports status 2 with no source filter. Both
        // leave the state at 0, so the next accept passes.
        if (manualListenState == 1) {
            reportModel.setSourceFilter(9);
        }
        manualListenState = 0;

        return reportModel;
    }
}
