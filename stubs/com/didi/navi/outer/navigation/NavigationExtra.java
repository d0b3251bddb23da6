// Stand-in for the navigation SDK's NavigationExtra: the map/navigation engine SDK is not served; business extras of a route request.
package com.didi.navi.outer.navigation;

public class NavigationExtra {
    public java.util.Map<String, String> params = new java.util.HashMap<>();
}
