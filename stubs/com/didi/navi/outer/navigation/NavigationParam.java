// Stand-in for the navigation SDK's NavigationParam: the map/navigation engine SDK is not served; parameters of a route request.
package com.didi.navi.outer.navigation;

public class NavigationParam {
    public String orderId;
    public int scene;
}
