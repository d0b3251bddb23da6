package com.didi.nav.sdk.driver.order.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.RouteSearch;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavRoute;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class RouteRequestAdapterTest {

    private static final String PATH = "/navi/v1/driver/route";

    private final List<String> events = new ArrayList<>();
    private final List<NavRoute> routes = new ArrayList<>();

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    @After
    public void tearDown() {
        BackendStandIn.reset();
    }

    private RouteSearch.SearchCallback recorder() {
        return new RouteSearch.SearchCallback() {
            @Override
            public void onSearchStart() {
                events.add("start");
            }

            @Override
            public void onSearchSuccess(List<NavRoute> result) {
                routes.addAll(result);
                events.add("success");
            }

            @Override
            public void onSearchFail(int errorCode, String message) {
                events.add("fail:" + errorCode);
            }
        };
    }

    private void awaitEnd() throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < 2; i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(events.toString(), 2, events.size());
    }

    @Test
    public void aTripRouteRequestGoesToTheRouteServiceAndReturnsItsRoutes() throws Exception {
        BackendStandIn.seed(PATH, "{\"errno\":0,\"routes\":[{\"routeId\":\"7001\",\"distance\":5200,\"eta\":840,"
                + "\"points\":[{\"lat\":39.90,\"lng\":116.40},{\"lat\":39.95,\"lng\":116.45}]}]}");
        TripContracts.RouteRequester requester = new RouteRequestAdapter(new RouteSearch("order-9"));

        requester.requestRoute(new NaviPoi(new LatLng(39.90, 116.40), "Pickup"),
                new NaviPoi(new LatLng(39.95, 116.45), "Airport"),
                Collections.singletonList(new DriverRouteParamReq.RoutePoint(new LatLng(39.92, 116.42), "order-9")),
                recorder());
        awaitEnd();

        assertEquals("[start, success]", events.toString());
        assertEquals("7001", routes.get(0).routeId);
        assertEquals(840, routes.get(0).time);
        assertEquals(2, routes.get(0).points.size());
        JSONObject sent = new JSONObject(BackendStandIn.requests(PATH).get(0).body);
        assertEquals("order-9", sent.getString("orderId"));
        assertEquals("Airport", sent.getJSONObject("end").getString("name"));
        assertEquals(39.92, sent.getJSONArray("wayPoints").getJSONObject(0).getDouble("lat"), 1e-9);
    }

    @Test
    public void anErrorAnswerFailsTheSearch() throws Exception {
        BackendStandIn.seed(PATH, "{\"errno\":30001,\"errmsg\":\"no road\"}");
        new RouteRequestAdapter(new RouteSearch("order-9")).requestRoute(
                new NaviPoi(new LatLng(39.90, 116.40), "A"), new NaviPoi(new LatLng(39.95, 116.45), "B"), null, recorder());
        awaitEnd();

        assertEquals("[start, fail:30001]", events.toString());
        assertTrue(routes.isEmpty());
    }

    @Test
    public void noEndAsksNothing() {
        new RouteRequestAdapter(new RouteSearch("order-9")).requestRoute(
                new NaviPoi(new LatLng(39.90, 116.40), "A"), null, null, recorder());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[fail:-1]", events.toString());
        assertFalse(BackendStandIn.requests().stream().anyMatch(r -> r.path.endsWith(PATH)));
    }
}
