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
        /** The offered routes (current and new); routeListToNext for the leg to the next order. */
        public java.util.List<RouteSimpleInfo> routeList;
        public java.util.List<RouteSimpleInfo> routeListToNext;
    }

    /** One offered route: its id, whether it is the one driven now, and its time (s), distance (m), lights and toll. */
    class RouteSimpleInfo {
        public String routeId;
        public boolean mainRoute;
        public boolean highLight;
        public long eta;
        public int eda;
        public int lights;
        public String toll;
    }
}
