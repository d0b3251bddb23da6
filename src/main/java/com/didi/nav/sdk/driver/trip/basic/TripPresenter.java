package com.didi.nav.sdk.driver.trip.basic;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.navigation.RouteSearch;
import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.driver.DriverBusinessPresenter;
import com.didi.nav.sdk.driver.order.trip.RouteRequestAdapter;
import com.didi.nav.sdk.driver.order.trip.TripContracts;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavRoute;

import java.util.List;

/** An order trip: plans the order's route through the route requester and shows it on the map. */
public class TripPresenter extends DriverBusinessPresenter<TripView> {

    private static final String TAG = "TripPresenter";

    private final TripContracts.RouteRequester routeRequester;
    private List<NavRoute> routes;

    public TripPresenter(TripView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
        this.routeRequester = new RouteRequestAdapter(new RouteSearch(orderId));
    }

    /** Plans the route from the start to the end through the way points; the routes are drawn when they come. */
    public void requestRoute(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.RoutePoint> wayPoints) {
        routeRequester.requestRoute(from, to, wayPoints, new RouteSearch.SearchCallback() {
            @Override
            public void onSearchStart() {
                NavLog.log(TAG, "route search start, order " + orderId);
            }

            @Override
            public void onSearchSuccess(List<NavRoute> result) {
                routes = result;
                if (isAttached()) {
                    view.showRoutes(result);
                }
            }

            @Override
            public void onSearchFail(int errorCode, String message) {
                NavLog.log(TAG, "route search failed " + errorCode + ": " + message);
            }
        });
    }

    /** The routes of the last successful plan, or null. */
    public List<NavRoute> getRoutes() {
        return routes;
    }
}
