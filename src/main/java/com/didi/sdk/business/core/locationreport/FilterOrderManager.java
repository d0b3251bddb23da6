/*
 * Holds the FilterListener chain that decides whether a broadcast order is filtered out and which
 * report model applies to an order. Listeners are consulted in insertion order, and the first that
 * accepts decides.
 */
package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;

import java.util.ArrayList;

/**
 * 过滤订单相关类
 */
public class FilterOrderManager {

    public final ArrayList<FilterListener> listeners = new ArrayList<>();

    public boolean filterOrder(BroadOrderI orderI) {
        if (orderI == null) {
            // A null order counts as filtered.
            return true;
        }
        LocationReportBusinessServiceProviderImpl.logLocReport("filterOrder OrderId:" + orderI.getBroadOrderParam());

        if (listeners.size() > 0) {
            for (FilterListener listener : listeners) {
                // The first accepting listener records its filter type on the order through
                // BroadOrderBusinessService; later listeners are not asked.
                if (listener.accept(orderI)) { // 拒绝过滤
                    BroadOrderBusinessService.getInstance().setOrderFilterType(orderI, listener.getFilterType().getValue());
                    return true;
                }
            }
        }

        return false;
    }

    public synchronized boolean addListener(FilterListener listener) {
        if (listener == null) {
            return false;
        }
        // Null is rejected with false; the same listener can be added twice, since the ArrayList
        // accepts duplicates.
        return listeners.add(listener);
    }

    public FilterReportModelI getReportModel(FilterOrderI filterOrderI) {
        if (listeners.size() <= 0) {
            return null;
        }
        for (FilterListener listener : listeners) {
            // Same first-match rule as filterOrder; null when no listener accepts.
            if (listener.accept(filterOrderI)) {
                return listener.getReportModel();
            }
        }
        return null;
    }
}
