package com.peltelin.driver.order_serving.serving.ordercache;

import com.didi.sdk.business.api.OrderProvider;
import com.didi.sdk.business.api.serving.ServingApi;

/**
 * The serving module's answer to ServingApi: the current order of the order cache.
 */
public class ServingOrderSource implements ServingApi.OrderSource {

    @Override
    public OrderProvider.Order getCurrentOrder() {
        return OrderCache.getInstance().getCurrentOrder();
    }
}
