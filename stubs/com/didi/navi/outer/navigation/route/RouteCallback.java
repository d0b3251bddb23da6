// Stand-in for the navigation engine's route package (com.didi.navi.outer.navigation.route): the engine is not served; the answer of a route plan.
package com.didi.navi.outer.navigation.route;

public interface RouteCallback {
    void onRoute(RouteInfo route);

    void onFail(int code, String message);
}
