// Stand-in for the navigation SDK's registry (util.MapRegistry): the SDK is not served; keeps route results by query id, reports through Omega.
package util;

import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MapRegistry {

    private static final Map<String, List<?>> ROUTES = new ConcurrentHashMap<>();

    private MapRegistry() {
    }

    /** Keeps the routes of a route query so that a later selection can find them. */
    public static void register(String queryId, List<?> routes) {
        if (queryId != null && routes != null) {
            ROUTES.put(queryId, new ArrayList<>(routes));
        }
    }

    public static List<?> getRoutes(String queryId) {
        return queryId == null ? null : ROUTES.get(queryId);
    }

    /** The multi-route tip was shown with this text. */
    public static void trackShow(String text) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("text", text);
        Omega.trackEvent("map_nav_multi_route_tips_sw", attrs);
    }

    /** The full navigation panel was shown for an order (scene: 0 unknown, else the scene + 1). */
    public static void trackNavViewShow(String orderId, String traceId, int scene) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("trace_id", traceId);
        attrs.put("scene", scene);
        Omega.trackEvent("map_nav_full_view_sw", attrs);
    }

    /** The navigation voice was switched (state 1: off). */
    public static void trackVoiceSwitch(String iconUrl, String state) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("icon", iconUrl);
        attrs.put("state", state);
        Omega.trackEvent("map_nav_voice_switch_ck", attrs);
    }

    /** A card of the panel was clicked (1 normal card, 3 ETA/EDA, 5 junction picture). */
    public static void trackCardClick(String type) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type", type);
        Omega.trackEvent("map_nav_card_ck", attrs);
    }

    public static void trackYawReasonShow(int naviType, String orderId, String routeId, long yawTime) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("navi_type", naviType);
        attrs.put("order_id", orderId);
        attrs.put("route_id", routeId);
        attrs.put("yaw_time", yawTime);
        Omega.trackEvent("map_nav_yaw_reason_sw", attrs);
    }

    /** type: 1 sure, 2 cancel, 3 countdown, 4 auto close, 5 close. */
    public static void trackYawReasonClick(int naviType, String orderId, String routeId, long yawTime, int type) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("navi_type", naviType);
        attrs.put("order_id", orderId);
        attrs.put("route_id", routeId);
        attrs.put("yaw_time", yawTime);
        attrs.put("type", type);
        Omega.trackEvent("map_nav_yaw_reason_ck", attrs);
    }
}
