package com.didi.sdk.business.api.broadorder;

/** The broad-order service of the mode settings' dependencies; the broad orders are kept by the core's BroadOrderManager. */
public final class BroadOrderService {

    private static final BroadOrderService INSTANCE = new BroadOrderService();

    private BroadOrderService() {
    }

    public static BroadOrderService getInstance() {
        return INSTANCE;
    }
}
