package com.didi.nav.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.didi.map.outer.model.LatLng;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.RoutePolyline;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.driver.trip.basic.TripPresenter;
import com.didichuxing.map.maprouter.sdk.base.TripModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

/** The map router view hosts a serving order's trip: the route planned on the backend is drawn on its map. */
@RunWith(RobolectricTestRunner.class)
public class MapRouterViewV9Test {

    private static final String PATH = "/navi/v1/driver/route";

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    @Test
    public void showsTheTripRouteOfAnOrderOnItsMap() throws Exception {
        BackendStandIn.seed(PATH, "{\"errno\":0,\"routes\":[{\"routeId\":\"8001\",\"distance\":3100,\"eta\":600,"
                + "\"points\":[{\"lat\":39.90,\"lng\":116.39},{\"lat\":39.95,\"lng\":116.42}]}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapRouterViewV9 view = new MapRouterViewV9(activity);
        activity.setContentView(view);
        view.onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(view.getDidiMap());
        assertFalse(view.getDidiMap().getUiSettings().isGesturesEnabled());

        BasePresenter business = view.getPresenter().showBusiness(new TripModel(0));
        assertTrue(business instanceof TripPresenter);
        ((TripPresenter) business).requestRoute(new NaviPoi(new LatLng(39.90, 116.39), "上车点"),
                new NaviPoi(new LatLng(39.95, 116.42), "目的地"), null);
        for (int i = 0; i < 200 && view.getDidiMap().getOverlays().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, view.getDidiMap().getOverlays().size());
        RoutePolyline line = (RoutePolyline) view.getDidiMap().getOverlays().get(0);
        assertEquals(8001L, line.getRouteId());
        assertEquals(2, line.getPoints().size());
        JSONObject sent = new JSONObject(BackendStandIn.requests(PATH).get(0).body);
        assertEquals("目的地", sent.getJSONObject("end").getString("name"));

        // Playing an order hides the business view until the play stops.
        View panel = new View(activity);
        view.addBusinessView(panel);
        view.startPlayOrder(120);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        view.stopPlayOrder();
        assertEquals(View.VISIBLE, panel.getVisibility());

        view.onDestroy();
        assertFalse(business.isAttached());
    }
}
