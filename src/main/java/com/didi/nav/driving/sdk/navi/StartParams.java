package com.didi.nav.driving.sdk.navi;

import com.didi.hawiinav.v2.request.params.NaviPoi;

import navmodel.Prompt;

/** What a self-driving navigation starts with, and whom it tells how its route planning ended. */
public class StartParams {

    /** Hears whether a route was found. */
    public interface RouteListener {
        void onRouteResult(boolean success);
    }

    private final NaviPoi startPoi;
    private final NaviPoi endPoi;
    private final SelfNaviDriverInfo driverInfo;
    private final Prompt prompt;
    private final boolean keepTrafficEvent;
    private final RouteListener listener;

    public StartParams(NaviPoi startPoi, NaviPoi endPoi, SelfNaviDriverInfo driverInfo, Prompt prompt,
                       boolean keepTrafficEvent, RouteListener listener) {
        this.startPoi = startPoi;
        this.endPoi = endPoi;
        this.driverInfo = driverInfo;
        this.prompt = prompt;
        this.keepTrafficEvent = keepTrafficEvent;
        this.listener = listener;
    }

    public NaviPoi getStartPoi() { return startPoi; }
    public NaviPoi getEndPoi() { return endPoi; }
    public SelfNaviDriverInfo getDriverInfo() { return driverInfo; }
    /** Spoken once the route is requested; null for none. */
    public Prompt getPrompt() { return prompt; }
    public boolean getKeepTrafficEvent() { return keepTrafficEvent; }

    public void notifyRouteResult(boolean success) {
        if (listener != null) {
            listener.onRouteResult(success);
        }
    }

    public void notifyRouteSuccess() {
        notifyRouteResult(true);
    }
}
