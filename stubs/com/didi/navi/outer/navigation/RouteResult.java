// Stand-in for the navigation SDK's RouteResult: the map/navigation engine SDK is not served; the routes a planning answered.
package com.didi.navi.outer.navigation;

import java.util.ArrayList;
import java.util.List;

public class RouteResult {
    public int errorCode;
    public List<Route> routes = new ArrayList<>();
}
