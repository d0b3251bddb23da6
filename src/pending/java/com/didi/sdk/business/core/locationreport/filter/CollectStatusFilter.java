/*
 * Decides per order whether it should be held back based on listen state. The checks run in order
 * and the first match wins, returning true for a page that disallows orders, active listening, or
 * invite mode. It returns false when none match or when the Apollo switch is open. A blocking case
 * records type 1, a code and a reason on the shared BroadOrderStatus, which getCategory exposes.
 */
package com.didi.sdk.business.core.locationreport.filter;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.broadorder.api.BroadOrderApiImpl;
import com.didi.sdk.business.core.broadorder.api.BroadOrderFilter;
import com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim.BroadOrderInfo;
import com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim.BroadOrderStatus;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderStatusHolder;
import com.didi.sdk.business.core.locationreport.ApolloSwitch;
import com.didi.sdk.business.core.locationreport.LocationLogger;
import com.didi.sdk.business.core.modesettings.api.ListenModeApiImpl;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.services.markers.ServiceImpl;

/**
 * <p>
 * 坐标流听单状态过滤
 * <p>
 */
@ServiceImpl(service = BroadOrderFilter.class)
public class CollectStatusFilter implements BroadOrderFilter {

    private static final String TAG = "CollectStatusFilter -> ";
    /**
     * Taken once from BroadOrderStatusHolder when the filter is created; filter writes its
     * reporter fields and getCategory returns this same object.
     */
    private final BroadOrderStatus reporter = BroadOrderStatusHolder.getStatus();

    @Override
    public boolean filter(Object orderInfoWrapper) {
        // With the switch open the filter never blocks and leaves the reporter untouched.
        if (ApolloSwitch.isOpen()) {
            LocationLogger.log(TAG, "\u5750\u6807\u6d41\u542c\u5355\u72b6\u6001\u5224\u65ad \u672a\u5e94\u7528!! (Apollo\u5f00\u5173\u5df2\u6253\u5f00)");
            return false;
        }

        FragmentActivity activity = ActivityStackHelper.getInstance().getTopActivity();
        // A null top activity skips this check instead of blocking.
        if (activity != null && !BroadOrderApiImpl.getInstance().isAllowedOnPage(activity)) {
            LocationLogger.log(TAG, "\u5750\u6807\u6d41\u542c\u5355\u72b6\u6001\u5224\u65ad -> \u4e0d\u5e94\u8be5\u542c\u5355! (\u5f53\u524d\u9875\u9762\u4e0d\u542c\u5355\uff1a" + activity.getClass().getName() + ")");
            // Reason 1 marks a disallowed page; reasons 2 and 4 below mark listening and invite
            // mode, each under type 1.
            reporter.getReporter().setType(1).setCode(1002).setReason(1);
            return true;
        }
        if (ListenModeApiImpl.getInstance().isListening()) {
            LocationLogger.log(TAG, "\u5750\u6807\u6d41\u542c\u5355\u72b6\u6001\u5224\u65ad -> \u4e0d\u5e94\u8be5\u542c\u5355! (\u4f4d\u4e8e\u7b5b\u8ba2\u5355\u9875\u9762)");
            reporter.getReporter().setType(1).setCode(1002).setReason(2);
            return true;
        }
        // Checked last, so a disallowed page or active listening decides the recorded reason
        // first.
        if (BroadOrderApiImpl.getInstance().isInviteMode()) {
            LocationLogger.log(TAG, "\u5750\u6807\u6d41\u542c\u5355\u72b6\u6001\u5224\u65ad -> \u4e0d\u5e94\u8be5\u542c\u5355! (\u6b63\u5728\u64ad\u5355)");
            BroadOrderInfo orderInfo = BroadOrderApiImpl.getInstance().getCurrentOrder();
            // With no current order the filter still returns true but records nothing; otherwise
            // the code is 1003 for a selected order and 1004 for an unselected one.
            if (orderInfo != null) {
                reporter.getReporter().setType(1).setCode(orderInfo.isSelected() ? 1003 : 1004).setReason(4);
            }
            return true;
        }

        return false;
    }

    @Override
    public BroadOrderStatus getCategory() {
        return reporter;
    }

    @Override
    public DriverOrderFilterType getOrderFilterType() {
        // No DriverOrderFilterType is tied to this filter.
        return null;
    }
}
