// Stand-in for the navigation SDK's NavEvent: the map/navigation engine SDK is not served; an event of the navigation (type and text).
package com.didi.navi.outer.navigation;

public class NavEvent {
    public int type;
    public String text;
}
