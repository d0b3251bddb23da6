/*
 * Declares a single callback that hands over the Route that was selected.
 */
package com.didi.map.hundredtwentytwovlosrb.hundredtwentytwotbrzim;

import com.didi.navi.outer.navigation.Route;

// 导航路线回调
public interface NavRouteListener {

    void onRouteSelected(Route route);
}
