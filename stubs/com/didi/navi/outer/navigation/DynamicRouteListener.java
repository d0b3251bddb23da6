// Stand-in for the navigation engine's better-route offer listener (com.didi.navi.outer.navigation): the engine is not served.
package com.didi.navi.outer.navigation;

/** Told when the engine offers a faster route while navigating, and when the offer goes. */
public interface DynamicRouteListener {
    void onShowDynamicRoute(TextParam param);

    void onHideDynamicRoute();

    /** The offer's text: its message, the time it saves and how long it stays. */
    class TextParam {
        public String message;
        public int savedSeconds;
        public int countdownSeconds;
    }
}
