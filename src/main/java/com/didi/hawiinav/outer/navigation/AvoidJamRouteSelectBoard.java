/*
 * Draws the provider's routes on the map as clickable polylines, one of them highlighted, and
 * keeps them in step with the shown state, traffic data and night mode. setShowing(true) builds
 * the lines through addPolylines, and setShowing(false) removes them through clearPolylines.
 * highlightRoute rebuilds them around another id. Clicking a line other than the highlighted one
 * passes its id to routeProvider.switchToRoute. All methods share the polylines list,
 * highlightRouteId and showing.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.ConvertUtils;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RoutePolyline;

import navcore.NavRoute;
import navcore.RouteDataProvider;

import java.util.ArrayList;
import java.util.List;

public class AvoidJamRouteSelectBoard {

    public static void logBoard(String msg) {
        HWLog.log("AAvoidJam", "RSB-" + msg);
    }

    public long getHighlightRouteId() {
        return highlightRouteId;
    }

    public AvoidJamRouteSelectBoard(RouteMapController mapView, RouteDataProvider dataSource) {
        this.mapView = mapView;
        this.routeProvider = dataSource;
    }

    public enum RouteSelectBoardMode {
        MULTI_ROUTE,
        AVOID_JAM
    }

    public RouteMapController mapView;
    public RouteDataProvider routeProvider;
    public RoutePolyline highlightPolyline;
    public ArrayList<RoutePolyline> polylines = new ArrayList<>();
    /**
     * Set only after setShowing has drawn or cleared; while false, clickRoute and highlightRoute
     * only log and updateTraffic returns.
     */
    public boolean showing = false;
    /**
     * Parsed from the string id in addPolylines and reset to 0 by clearPolylines.
     */
    public long highlightRouteId = 0;
    public RouteSelectBoardMode mode = RouteSelectBoardMode.MULTI_ROUTE;
    /**
     * Counts updateTraffic calls made while showing with non-null data; used only to thin the log.
     */
    public int updateCount = 0;

    
    public void showBoard(boolean show) {
        logBoard("show:" + show + " " + showing);
        // Highlights the provider's current route id, or "0" when there is none.
        setShowing(show, currentRouteId());
    }

    public final void clickRoute(long id) {
        if (showing) {
            // Clicking the already highlighted route only logs; any other id is handed to the
            // provider.
            if (highlightRouteId == id) {
                logBoard("clickRoute-click high:" + id);
            } else {
                logBoard("clickRoute:" + id);
                if(routeProvider != null){
                    routeProvider.switchToRoute(id);
                }
            }
        } else {
            logBoard("clickRoute-NO");
        }
    }

    /**
     * Appends to polylines without removing earlier ones, which is why highlightRoute calls
     * clearPolylines first.
     */
    public final void addPolylines(String routeId) {
        if(routeProvider == null){
            logBoard("addAllPolyline-Null");
            return;
        }
        List<NavRoute> rs = routeProvider.getRoutes();
        logBoard("addAllPolyline-routes size = " +rs.size() + " highLightRouteId:" + routeId);
        highlightRouteId = ConvertUtils.toLong(routeId);

        int highlightIndex = -1;
        for (int i = 0; i < rs.size(); i++) {
            // With one route or none, nothing is drawn, not even a highlighted line, because
            // highlightIndex stays -1.
            if (rs.size() <= 1) {
                break;
            }
            // Each other route gets an unhighlighted line; otherwise the index is recorded, so if
            // several entries match, the last one is highlighted. Example: routes A, B, C with
            // routeId B give polylines [A, C, B].
            if (rs.get(i) != null && !routeId.equals(rs.get(i).getRouteId())) {
                RoutePolyline polyline = mapView.addRoutePolyline(rs.get(i), false);
                logBoard("addAllPolyline-noHighlight:" + rs.get(i).getRouteId());
                polyline.setOnPolylineClickListener(new DidiMap.OnPolylineClickListener() {
                    @Override
                    public void onPolylineClick(final RoutePolyline avoidPolyline, LatLng point) {
                        clickRoute(avoidPolyline.getRouteId());
                    }
                });
                polylines.add(polyline);
            } else {
                highlightIndex = i;
            }
        }
        // The highlighted line is added after the loop, so it ends up last in polylines; if no id
        // matched, only unhighlighted lines exist.
        if (highlightIndex != -1) {
            logBoard("addAllPolyline-high:" + rs.get(highlightIndex).getRouteId());
            highlightPolyline = mapView.addRoutePolyline(rs.get(highlightIndex), true);
            highlightPolyline.setOnPolylineClickListener(new DidiMap.OnPolylineClickListener() {
                @Override
                public void onPolylineClick(final RoutePolyline avoidPolyline, LatLng point) {
                    clickRoute(avoidPolyline.getRouteId());
                }
            });
            polylines.add(highlightPolyline);
        }
    }

    public void highlightRoute(long routeId) {
        logBoard("highLightRoute:" + showing + " " + routeId);
        if (showing) {
            clearPolylines();
            addPolylines(String.valueOf(routeId));
            if (mapView.getDidiMap() != null) {
                refreshMap(routeId);
            }
        }
    }

    public final String currentRouteId() {
        if(routeProvider != null && routeProvider.getCurrentRoute() != null){
            return routeProvider.getCurrentRoute().getRouteIdString();
        }
        // Fallback when there is no provider or current route; addPolylines then highlights
        // nothing unless a route's id equals "0".
        return "0";
    }

    public void showBoardWithMode(boolean show, RouteSelectBoardMode mode, String routeId) {
        // The mode is stored even when setShowing returns early because the shown state is
        // unchanged.
        this.mode = mode;
        setShowing(show, routeId);
    }

    public final void setShowing(boolean show, String routeId) {
        logBoard("show:" + show + " " + showing + " " + routeId);
        // A repeated show with the same state is ignored, so it cannot add a second set of
        // polylines.
        if (showing == show) {
            return;
        }

        if (show) {
            addPolylines(routeId);
            refreshMap(ConvertUtils.toLong(routeId));
        } else {
            logBoard("set No show");
            clearPolylines();
        }

        showing = show;
    }

    public void updateTraffic(long routeId, trafficinfo.TrafficSegmentInfo color) {
        if (!showing) {
            return;
        }
        if (color == null) {
            return;
        }
        boolean isHighLight = highlightPolyline != null && highlightPolyline.getRouteId() == routeId;
        // Only two of every ten updates are logged.
        if (updateCount % 10 == 0 || updateCount % 10 == 1) {
            logBoard("ER:" + routeId + " " + isHighLight + " (" + color.trafficColors + " " + color.trafficPoints + " " + color.trafficIndexes + ")");
        }
        // Advances before the empty check, so calls made with no polylines still count toward the
        // logged ones (calls 0, 1, 10, 11, 20, ...).
        updateCount++;
        if (polylines.isEmpty()) {
            return;
        }
        for (RoutePolyline pl : polylines) {
            // Every polyline with a matching id is updated, not only the first.
            if (pl.getRouteId() == routeId) {
                pl.updateTrafficColors(color.trafficColors,color.trafficIndexes,0, color.trafficPoints);
            }
        }
    }

    public final void clearPolylines() {
        logBoard("clear");
        if (!polylines.isEmpty()) {
            for (RoutePolyline p : polylines) {
                p.remove();
            }
            polylines.clear();

        }
        // After this reset, refreshPolylineStyles marks a line highlighted only if its route id is
        // 0, until addPolylines sets a new id.
        highlightRouteId = 0;
        refreshMap(-1);
    }

    public final void refreshMap(final long routeId) {
        mapView.getDidiMap();
    }

    public void refreshPolylineStyles(boolean isNightMode){
        if(CollectionsUtils.isEmpty(polylines)){
            return;
        }
        for(RoutePolyline lineItem: polylines){
            // A line is styled as highlighted when its route id equals highlightRouteId.
            mapView.updatePolylineStyle(lineItem,
                    lineItem.getRouteId() == highlightRouteId,
                    isNightMode);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see the board's polylines and can change them.
     */
    public ArrayList<RoutePolyline> getPolylines() {
        return polylines;
    }
}
