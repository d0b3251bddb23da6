package com.didi.hawiinav.route.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

public class RouteTest {

    private static Route route(String id, int time, String... nodeNames) {
        Route route = new Route();
        route.id = id;
        route.totalTime = time;
        route.guideText = Route.TURN_LEFT;
        route.nodes = new ArrayList<>();
        for (String name : nodeNames) {
            RouteNode node = new RouteNode();
            node.name = name;
            route.nodes.add(node);
        }
        return route;
    }

    @Test
    public void routesWithTheSameSummaryAndNodesAreEqualAndADifferentNodeIsNot() {
        assertEquals(route("r1", 600, Route.START_POINT, Route.DESTINATION),
                route("r1", 600, Route.START_POINT, Route.DESTINATION));
        assertFalse(route("r1", 600, Route.START_POINT, Route.DESTINATION)
                .equals(route("r1", 600, Route.START_POINT, Route.WAYPOINT)));
        assertFalse(route("r1", 600).equals(route("r1", 660)));
        // Distance is not part of the comparison.
        Route longer = route("r1", 600);
        longer.totalDistance = 9000;
        assertTrue(route("r1", 600).equals(longer));
    }

    @Test
    public void tollTypeGivesItsDescription() {
        Route route = new Route();
        route.setTollType(1);
        assertEquals("全路段收费", route.tollDescription);
        route.setTollType(2);
        assertEquals("部分路段收费", route.tollDescription);
        route.setTollType(5);
        assertEquals("", route.tollDescription);
        assertEquals(5, route.tollType);
    }
}
