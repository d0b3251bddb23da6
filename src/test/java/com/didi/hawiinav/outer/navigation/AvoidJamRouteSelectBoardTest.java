package com.didi.hawiinav.outer.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Overlay;
import com.didi.map.outer.model.RoutePolyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import navcore.NavRoute;
import navcore.RouteDataProvider;
import trafficinfo.TrafficSegmentInfo;
import trafficmodel.RouteTraffic;

@RunWith(RobolectricTestRunner.class)
public class AvoidJamRouteSelectBoardTest {

    private final List<Long> switchedTo = new ArrayList<>();
    private DidiMap map;
    private AvoidJamRouteSelectBoard board;

    private static NavRoute route(String id, double lat) {
        NavRoute route = new NavRoute();
        route.routeId = id;
        route.points.add(new LatLng(lat, 116.40));
        route.points.add(new LatLng(lat + 0.01, 116.41));
        return route;
    }

    @Before
    public void setUp() {
        final List<NavRoute> routes = Arrays.asList(route("101", 39.90), route("102", 39.91), route("103", 39.92));
        map = new DidiMap();
        board = new AvoidJamRouteSelectBoard(new RouteMapController(map), new RouteDataProvider() {
            @Override
            public List<NavRoute> getRoutes() {
                return routes;
            }

            @Override
            public NavRoute getCurrentRoute() {
                return routes.get(1);
            }

            @Override
            public void switchToRoute(long routeId) {
                switchedTo.add(routeId);
            }

            @Override
            public String getRouteIds() {
                return "101,102,103";
            }

            @Override
            public HashMap<Long, RouteTraffic> getTrafficMap() {
                return new HashMap<>();
            }

            @Override
            public boolean isForceRefresh() {
                return false;
            }
        });
    }

    private static RoutePolyline line(List<RoutePolyline> lines, long routeId) {
        for (RoutePolyline line : lines) {
            if (line.getRouteId() == routeId) {
                return line;
            }
        }
        throw new AssertionError("no line for route " + routeId);
    }

    @Test
    public void showingDrawsEveryRouteHighlightsTheCurrentOneAndAClickSwitches() {
        board.showBoard(true);

        assertEquals(3, map.getOverlays().size());
        List<RoutePolyline> lines = board.getPolylines();
        assertTrue(line(lines, 102).isHighlighted());
        assertFalse(line(lines, 101).isHighlighted());
        assertEquals(102L, board.getHighlightRouteId());

        // A tap on the highlighted line changes nothing; a tap on another asks to switch to it.
        line(lines, 102).performClick(new LatLng(39.91, 116.40));
        line(lines, 103).performClick(new LatLng(39.92, 116.40));
        assertEquals(Arrays.asList(103L), switchedTo);

        // A second show draws nothing twice.
        board.showBoard(true);
        assertEquals(3, map.getOverlays().size());
    }

    @Test
    public void trafficColoursReachTheRouteAndHidingRemovesTheLines() {
        board.showBoard(true);
        TrafficSegmentInfo traffic = new TrafficSegmentInfo();
        traffic.trafficColors = Arrays.asList(0, 2);
        traffic.trafficIndexes = Arrays.asList(0, 1);
        board.updateTraffic(101L, traffic);
        assertEquals(Arrays.asList(0, 2), line(board.getPolylines(), 101).getTrafficColors());
        assertTrue(line(board.getPolylines(), 103).getTrafficColors().isEmpty());

        board.highlightRoute(103L);
        assertTrue(line(board.getPolylines(), 103).isHighlighted());
        assertFalse(line(board.getPolylines(), 102).isHighlighted());

        board.showBoard(false);
        assertTrue(board.getPolylines().isEmpty());
        for (Overlay overlay : map.getOverlays()) {
            assertTrue(overlay.isRemoved());
        }
        // Hidden: taps and traffic are ignored.
        board.clickRoute(101L);
        assertTrue(switchedTo.isEmpty());
    }
}
