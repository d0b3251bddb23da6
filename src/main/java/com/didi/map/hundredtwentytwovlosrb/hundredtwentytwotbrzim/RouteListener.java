/*
 * Declares two route callbacks: one with no arguments for readiness, and one that delivers the
 * route list with a response string.
 */
package com.didi.map.hundredtwentytwovlosrb.hundredtwentytwotbrzim;

import com.didi.navi.outer.navigation.Route;

import java.util.ArrayList;

// 路线相关回调
public interface RouteListener  {

    void onRouteReady();
    void onRouteChanged(ArrayList<Route> routeData, String responseData);
}
