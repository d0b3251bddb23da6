package com.didi.sdk.business.core.broadorder.api;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.BroadOrderPageListener;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResult;

/**
 * What a page that shows a broad order (the serial card) asks of the broad-order part: whether it
 * may grab, and the dispatcher of the held order and its results.
 */
public final class BroadOrderApiHolder {

    private static final BroadOrderApiHolder INSTANCE = new BroadOrderApiHolder();

    private final OrderDispatcher dispatcher = new OrderDispatcher();

    private BroadOrderApiHolder() {
    }

    public static BroadOrderApiHolder getInstance() {
        return INSTANCE;
    }

    /** A page striver is attached and enabled. */
    public boolean isGrabEnabled() {
        BroadOrderPageListener striver = dispatcher.pageStriver;
        return striver != null && striver.isEnabled();
    }

    public OrderDispatcher getOrderDispatcher() {
        return dispatcher;
    }

    /** The manager's held order and its results. */
    public static final class OrderDispatcher {

        @Nullable
        volatile BroadOrderPageListener pageStriver;

        OrderDispatcher() {
        }

        /** The striver of the page now showing an order (the last one attached). */
        public void attach(BroadOrderPageListener striver) {
            pageStriver = striver;
        }

        @Nullable
        public BroadOrder getCurrentOrder() {
            return BroadOrderManager.getInstance().getOrderCache().getOrder();
        }

        /**
         * The invite for the held serial order has been sent (dCreateInvite) and its answer has not
         * come yet.
         */
        public boolean isInviteMode() {
            BroadOrderPageListener striver = pageStriver;
            BroadOrder order = getCurrentOrder();
            return striver != null && striver.isServing() && order != null && order.isSerial()
                    && striver.order != null && android.text.TextUtils.equals(order.mOid, striver.order.mOid);
        }

        public void addListener(BroadOrderResult.Listener listener) {
            BroadOrderManager.getInstance().getOrderCache().addResultListener(listener);
        }

        public void removeListener(BroadOrderResult.Listener listener) {
            BroadOrderManager.getInstance().getOrderCache().removeResultListener(listener);
        }
    }
}
