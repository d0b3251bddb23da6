package com.didi.nav.sdk.driver;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.RoutePolyline;
import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.map.MapContext;
import com.didi.navi.outer.navigation.NavRoute;

import java.util.ArrayList;
import java.util.List;

/** The view part of a driver business: draws its routes on the map it is attached to. */
public abstract class DriverBusinessView {

    private final IBusinessFunction.BusinessConfig host;
    private final List<RoutePolyline> lines = new ArrayList<>();
    private MapContext mapContext;

    protected DriverBusinessView(IBusinessFunction.BusinessConfig host) {
        this.host = host;
    }

    public IBusinessFunction.BusinessConfig getBusinessConfig() {
        return host;
    }

    public void attach(MapContext mapContext) {
        this.mapContext = mapContext;
    }

    public void detach() {
        clearRoutes();
        mapContext = null;
    }

    /** Draws the routes, the first one highlighted, in place of those drawn before. */
    public void showRoutes(List<NavRoute> routes) {
        clearRoutes();
        DidiMap map = mapContext == null ? null : mapContext.getMap();
        if (map == null || routes == null) {
            return;
        }
        for (int i = 0; i < routes.size(); i++) {
            NavRoute route = routes.get(i);
            long id;
            try {
                id = Long.parseLong(route.routeId);
            } catch (NumberFormatException e) {
                id = i;
            }
            RoutePolyline line = new RoutePolyline(id, route.points, i == 0);
            map.addOverlay(line);
            lines.add(line);
        }
    }

    public void clearRoutes() {
        DidiMap map = mapContext == null ? null : mapContext.getMap();
        if (map != null) {
            for (RoutePolyline line : lines) {
                map.removeOverlay(line);
            }
        }
        lines.clear();
    }
}
