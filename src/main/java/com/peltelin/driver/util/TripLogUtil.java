package com.peltelin.driver.util;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * Log events of the trip pages: what the driver did on a trip, tracked with the order it was for.
 */
public final class TripLogUtil {

    private TripLogUtil() {
    }

    /** An operation of the trip page (eventId names it) on an order. */
    public static void logOperation(String eventId, String orderId, String travelId, int orderStatus) {
        TrackUtil.track(eventId, orderId, travelId, orderStatus);
    }

    /** The driver asked to cancel the order from the trip page. */
    public static void logCancelTrip(String orderId) {
        NOrderInfo order = OrderCache.getInstance().getOrder(orderId);
        TrackUtil.track("order_serving_cancel_trip", orderId,
                order == null ? null : order.travelId, order == null ? 0 : order.mStatus);
    }
}
