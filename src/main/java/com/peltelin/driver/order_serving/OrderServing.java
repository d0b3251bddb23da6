package com.peltelin.driver.order_serving;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/** The orders in service, as other parts of the app ask for them (the serving order cache). */
public final class OrderServing {

    private OrderServing() {
    }

    /** The order with this id while it is in service, else null. */
    public static NOrderInfo getOrder(String oid) {
        return OrderCache.getInstance().getOrder(oid);
    }
}
