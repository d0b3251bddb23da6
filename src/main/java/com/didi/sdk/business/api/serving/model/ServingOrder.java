package com.didi.sdk.business.api.serving.model;

import com.didi.sdk.business.api.OrderProvider;

/**
 * The order being served, as the recording module sees it.
 */
public class ServingOrder {

    private final OrderProvider.Order order;

    public ServingOrder(OrderProvider.Order order) {
        this.order = order;
    }

    public String getOrderId() {
        return order.getOid();
    }

    public String oid() {
        return getOrderId();
    }

    /** The order still waits for its serving (the serving API holds it): the app fetches it again. */
    public boolean isInvoiceRequired() {
        return com.didi.sdk.business.api.serving.ServingHelper.getInstance().isServing();
    }

    /** -1: the shared order contract ({@link OrderProvider.Order}) carries only the order id. */
    public int getOrderStatus() {
        return -1;
    }

    @Override
    public String toString() {
        return "ServingOrder{" + getOrderId() + '}';
    }
}
