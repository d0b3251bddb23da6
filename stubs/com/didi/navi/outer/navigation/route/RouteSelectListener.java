// Stand-in for the navigation engine's route package (com.didi.navi.outer.navigation.route): the engine is not served; told which route the driver chose.
package com.didi.navi.outer.navigation.route;

public interface RouteSelectListener {
    void onRouteSelected(long routeId);
}
