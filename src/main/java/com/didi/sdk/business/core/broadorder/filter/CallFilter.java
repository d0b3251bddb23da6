/*
 * Holds back the order popup while the phone is in a call and reports the drop as the on-calling
 * type.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModel;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.ActivityUtils;

import registry.RegisterService;

@RegisterService(FilterListener.class)
public class CallFilter implements FilterListener {
    public static final String LOG_TAG = "CallFilter -> ";
    /**
     * One report model is kept per filter and reused: getReportModel resets and refills this same
     * object on each call instead of building a new one.
     */
    public final FilterReportModelI reportModel = FilterReportModel.create();

    @Override
    public boolean accept(Object o) {
        //通话中，不弹出接单框
        boolean isCalling = ActivityUtils.INSTANCE.callChecker.isCalling(ActivityProvider.getInstance().getAppContext());
        Logger2.getLogger().log(LOG_TAG, "onFilter: " + isCalling);
        return isCalling;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return DriverOrderFilterType.DriverOrderFilterType_OnCalling;
    }

    @Override
    public FilterReportModelI getReportModel() {
        //被过滤，则上报
        return reportModel.reset().setSortFilter(1001).setReportStatus(1)
                .setSourceFilter(8);
    }
}
