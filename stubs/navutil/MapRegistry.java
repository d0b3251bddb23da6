// Stand-in for the navigation SDK's utilities (navutil.*): the SDK is not served; reports as Omega events.
package navutil;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class MapRegistry {

    private MapRegistry() {
    }

    /** The highway board layout shown for a facility source (11, 12, 21, 22, 1, 2). */
    public static void reportBoardType(String sourceId, int sourceType, int boardType) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("source_id", sourceId);
        attrs.put("source_type", sourceType);
        attrs.put("board_type", boardType);
        Omega.trackEvent("map_nav_highway_board_sw", attrs);
    }
}
