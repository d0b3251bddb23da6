// Stand-in for the navigation engine's guidance voice (com.didi.navi.outer.navigation): the engine is not served.
package com.didi.navi.outer.navigation;

public class NaviVoiceInfo {
    public String text;
    public int priority;
}
