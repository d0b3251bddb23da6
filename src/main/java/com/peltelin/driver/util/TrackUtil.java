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

    /** The driver finishes the order on the page (trip_end ...) and goes on taking orders. */
    public static void trackFinishOrderClick(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        OmegaTracker.getInstance().trackEvent("hh_finish_order_ck", params);
    }

    /** The driver stops taking orders after this one on the page (trip_end ...). */
    public static void trackDiscardOrderClick(String page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        OmegaTracker.getInstance().trackEvent("hh_discard_order_ck", params);
    }

    /** The permission page's row: the permission's name and the status shown (on/off). */
    public static void trackPermissionStatus(String permissionName, String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("permission", permissionName);
        params.put("status", status);
        OmegaTracker.getInstance().trackEvent("kf_setting_permission_status", params);
    }
}
