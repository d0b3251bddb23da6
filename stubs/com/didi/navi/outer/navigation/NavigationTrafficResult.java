// Stand-in for the navigation SDK's NavigationTrafficResult: the map/navigation engine SDK is not served; traffic of the current route.
package com.didi.navi.outer.navigation;

import java.util.ArrayList;
import java.util.List;

public class NavigationTrafficResult {
    public List<TrafficInfo> events = new ArrayList<>();
}
