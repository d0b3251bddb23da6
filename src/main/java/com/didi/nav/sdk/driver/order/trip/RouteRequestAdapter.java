/*
 * Implements TripContracts.RouteRequester by handing every route request unchanged to a
 * RouteSearch supplied at construction. Trip code can depend on the small RouteRequester interface
 * rather than on RouteSearch itself.
 */
package com.didi.nav.sdk.driver.order.trip;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.navigation.RouteSearch;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

public class RouteRequestAdapter implements TripContracts.RouteRequester {

    private RouteSearch routeSearch;

    public RouteRequestAdapter(RouteSearch routeSearch) {
        this.routeSearch = routeSearch;
    }

    @Override
    public void requestRoute(NaviPoi from,
                             NaviPoi to,
                             List<DriverRouteParamReq.RoutePoint> wayPoints,
                             RouteSearch.SearchCallback cb) {
        // The from, to and way points and the callback pass straight through; the result reaches
        // cb through RouteSearch, and this adapter keeps none of it.
        routeSearch.requestRoute(from, to, wayPoints, cb);
    }
}
