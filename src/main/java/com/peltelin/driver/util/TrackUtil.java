package com.peltelin.driver.util;

import com.didi.sdk.business.api.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking events of the driver pages.
 */
public final class TrackUtil {

    private TrackUtil() {
    }

    /**
     * An event of an order's page.
     *
     * @param eventId the event, named by the page that tracks it
     */
    public static void track(String eventId, String orderId, String travelId, int orderStatus) {
        if (StringUtils.isEmpty(eventId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("oid", orderId);
        params.put("travel_id", travelId);
        params.put("order_status", orderStatus);
        OmegaTracker.getInstance().trackEvent(eventId, params);
    }
}
