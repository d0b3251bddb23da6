/*
 * Joins two SDK order contracts into one type and adds an integer order-type accessor.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.OrderProvider;

public interface IOrder extends IMServiceProvider.IMOrder, OrderProvider.Order {
    int getOrderType();
}
