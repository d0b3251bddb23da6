package com.didi.sdk.business.api.serving;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.OrderProvider;

/** The serving module's services: its order service answers the orders being served. */
public final class ServingServiceProvider {

    private static final ServingServiceProvider INSTANCE = new ServingServiceProvider();
    private final OrderService orderService = new OrderService();

    private ServingServiceProvider() {
    }

    public static ServingServiceProvider getInstance() {
        return INSTANCE;
    }

    public OrderService getOrderService() {
        return orderService;
    }

    public static final class OrderService {
        /** The served order with this id, null when it is not being served. */
        @Nullable
        public OrderProvider.Order getOrder(String oid) {
            return OrderServingService.getInstance().orderQuery.queryOrder(oid);
        }

        /** The order being served, null when none is. */
        @Nullable
        public OrderProvider.Order getCurrentOrder() {
            return ServingApi.getInstance().getCurrentOrder();
        }
    }
}
