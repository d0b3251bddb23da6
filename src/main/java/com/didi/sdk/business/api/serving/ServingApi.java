package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.OrderProvider;
import com.didi.sdk.business.api.ServiceHub;

/**
 * What the serving module tells other modules: the order being served. The serving module provides
 * an {@link OrderSource} (ServiceHub / META-INF/services).
 */
public final class ServingApi {

    /** Where the order being served comes from. */
    public interface OrderSource {
        OrderProvider.Order getCurrentOrder();
    }

    private static final ServingApi INSTANCE = new ServingApi();

    private ServingApi() {
    }

    public static ServingApi getInstance() {
        return INSTANCE;
    }

    /** The order being served, null when none is (or no serving module is present). */
    public OrderProvider.Order getCurrentOrder() {
        OrderSource source = ServiceHub.getInstance().get(OrderSource.class);
        return source == null ? null : source.getCurrentOrder();
    }
}
