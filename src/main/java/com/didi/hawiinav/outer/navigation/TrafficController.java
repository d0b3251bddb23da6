package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.json.TrafficData;

import java.util.HashMap;

import trafficmodel.RouteTraffic;

/** The navigation's traffic requests and who answers them. */
public final class TrafficController {

    private TrafficController() {
    }

    /** Asks the traffic service for the traffic of the given routes; runs off the main thread. */
    public interface Requester {
        TrafficData requestTraffic(TrafficFrom from, String routeIds, boolean redraw,
                                   HashMap<Long, RouteTraffic> knownTraffic, boolean forceRefresh, boolean extra);
    }
}
