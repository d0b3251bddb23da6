// Stand-in for the navigation engine's panel hint (com.didi.navi.outer.navigation): the engine is not served.
package com.didi.navi.outer.navigation;

public class NaviHint {
    public String text;
    public int type;
}
