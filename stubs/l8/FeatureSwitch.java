// Stand-in for the map router SDK's feature switches (l8.FeatureSwitch): the SDK is not served; reads the switches from Apollo.
package l8;

import com.didichuxing.apollo.sdk.Apollo;

public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    public static boolean isWidgetViewDisabled() {
        return Apollo.getToggle("map_router_widget_view_disabled").allow();
    }

    public static boolean isLineMarginEnabled() {
        return Apollo.getToggle("map_router_line_margin").allow();
    }
}
