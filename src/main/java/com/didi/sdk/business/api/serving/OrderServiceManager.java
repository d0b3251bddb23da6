package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.OrderProvider;
import com.didi.sdk.business.api.serving.model.ServingOrder;

/**
 * The serving order as the recording module asks for it: read from {@link ServingApi}.
 */
public final class OrderServiceManager {

    private static final OrderServiceManager INSTANCE = new OrderServiceManager();

    private final OrderService orderService = new OrderService();

    public static OrderServiceManager getInstance() {
        return INSTANCE;
    }

    private OrderServiceManager() {
    }

    public OrderService getOrderService() {
        return orderService;
    }

    public static final class OrderService {

        /** The order being served, null when none is. */
        public ServingOrder getCurrentOrder() {
            OrderProvider.Order order = ServingApi.getInstance().getCurrentOrder();
            return order == null ? null : new ServingOrder(order);
        }

        public ServingOrder currentOrder() {
            return getCurrentOrder();
        }
    }
}
