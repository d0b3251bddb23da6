// Stand-in for the navigation SDK's RouteCallback: the map/navigation engine SDK is not served; hears the result of a route planning.
package com.didi.navi.outer.navigation;

public interface RouteCallback {
    void onRouteResult(RouteResult result);
}
