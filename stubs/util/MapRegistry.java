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
}
