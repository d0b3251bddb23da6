// Stand-in for the navigation engine's events (com.didi.navi.outer.navigation): the engine is not served.
package com.didi.navi.outer.navigation;

/** An event of the navigation (type and text), e.g. a traffic report or a re-route. */
public class NaviEvent {
    public int type;
    public String text;

    public NaviEvent() {
    }

    public NaviEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
