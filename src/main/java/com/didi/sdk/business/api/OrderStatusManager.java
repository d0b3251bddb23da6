package com.didi.sdk.business.api;

/**
 * Order states the driver's own actions set: an accepted order counts as strived successfully
 * ({@link StriveRecorder}).
 */
public final class OrderStatusManager {

    private static final OrderStatusManager INSTANCE = new OrderStatusManager();

    private OrderStatusManager() {
    }

    public static OrderStatusManager getInstance() {
        return INSTANCE;
    }

    public void onOrderAccepted(String oid) {
        StriveRecorder.getInstance().recordStriveSucceed(oid);
    }
}
