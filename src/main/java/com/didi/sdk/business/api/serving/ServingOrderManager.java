package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.OrderNavigator;

/**
 * The serving order as the broad-order recovery asks for it: the store is the serving module's
 * ({@link OrderServiceManager}, no second one); fetching an order opens its serving page, which
 * loads it.
 */
public final class ServingOrderManager {

    private static final ServingOrderManager INSTANCE = new ServingOrderManager();

    private final OrderFetcher fetcher = new OrderFetcher();

    private ServingOrderManager() {
    }

    public static ServingOrderManager getInstance() {
        return INSTANCE;
    }

    public OrderServiceManager.OrderService orderStore() {
        return OrderServiceManager.getInstance().getOrderService();
    }

    /** The serving page is already on top, showing the order again. */
    public boolean isRecovering() {
        return ActivityRouter.getInstance().isServingActivity(ActivityStackHelper.getInstance().topActivity());
    }

    public OrderFetcher orderFetcher() {
        return fetcher;
    }

    public static final class OrderFetcher {
        /** False when the order has no id or no serving page is registered. */
        public boolean fetch(String oid) {
            return OrderNavigator.getInstance().openOrder(null, () -> oid);
        }
    }
}
