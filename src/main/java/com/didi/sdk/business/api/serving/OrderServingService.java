package com.didi.sdk.business.api.serving;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.OrderProvider;

/** The serving module's orders as other parts ask for them. */
public final class OrderServingService {

    private static final OrderServingService INSTANCE = new OrderServingService();

    public static OrderServingService getInstance() {
        return INSTANCE;
    }

    private OrderServingService() {
    }

    /** Looks orders up among the ones being served. */
    public final OrderQuery orderQuery = new OrderQuery();

    public static final class OrderQuery {
        /** The served order with this id, null when it is not being served. */
        @Nullable
        public OrderProvider.Order queryOrder(String oid) {
            OrderProvider.Order order = ServingApi.getInstance().getCurrentOrder();
            return order != null && oid != null && oid.equals(order.getOid()) ? order : null;
        }
    }
}
