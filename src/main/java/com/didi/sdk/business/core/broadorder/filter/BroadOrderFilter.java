/*
 * Decides whether an incoming broadcast order is kept from popping up. It runs the order through a
 * fixed chain of filters in list order and stops at the first one that accepts it. When a filter
 * matches, the drop is recorded with the business service and tracked under that filter's type
 * value. A summary line is logged only in non-debuggable builds.
 */
package com.didi.sdk.business.core.broadorder.filter;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;

import java.util.Arrays;
import java.util.List;

/**
 * description 接单框弹出时机策略
 */
public class BroadOrderFilter {
    public static final String LOG_TAG = "BroadOrderFilter -> ";
    /**
     * Order matters: the first filter whose accept returns true wins, so later filters never run
     * for that order, and neither do their side effects, such as CarStatusFilter starting an
     * end-off.
     */
    public final List<FilterListener> filterListeners = Arrays.asList(
        new FlagFilter(),
        new CallFilter(),
        new CarStatusFilter(),
        new TopActivityOrderFilter(),
        new OrderIntervalFilter()
    );

    public boolean filterOrder(@NonNull BroadOrderI orderInfo) {
        boolean filtered = false;
        for (FilterListener listener : filterListeners) {
            if (listener.accept(orderInfo)) {
                //订单丢弃上报
                BroadOrderBusinessService.getInstance().recordFilterResult(orderInfo, listener.getFilterType().getValue());
                Logger2.getLogger().log(LOG_TAG, "filterOrder true (filter: " + listener + ")");
                BroadOrderBizOmegaUtil.trackOrderFiltered(orderInfo.getBroadOrderParam(), orderInfo.getOrderSource(), listener.getFilterType().getValue());
                filtered = true;
                break;
            }
        }

        if (!AppInfo.getInstance().isDebuggable()) {
            Logger2.getLogger().info(LOG_TAG + "filterOrder result: " + filtered + ", oid = " + orderInfo.getBroadOrderParam());
        }

        return filtered;
    }
}
