package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class DIDISceneHelperTest {

    @Before
    public void setUp() throws Exception {
        DIDISceneHelper.lastLocation = null;
        DIDISceneHelper.lastGpsLocation = null;
        DIDISceneHelper.lastDIDIScene = null;
        DIDISceneHelper.airportActive = false;
        DIDISceneHelper.didiSceneApollo = null;
        DIDISceneHelper.orderStatus = -1;

        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        BackendStandIn.start();
        JSONArray toggles = new JSONArray().put(new JSONObject().put("name", "locsdk_didi_scene").put("allow", 1)
                .put("experiment", new JSONObject().put("params", new JSONObject()
                        .put("percent", 0.5).put("order_status", 4).put("dist_threshold", 2000))));
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", toggles)).toString());
        Apollo.instance = new ApolloImpl();
        Apollo.init(app);
        AtomicBoolean fetched = new AtomicBoolean();
        Apollo.start(false, ok -> fetched.set(ok));
        while (!fetched.get()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static DIDILocation fix(double lat, double lng, String provider, int coordSystem, long time) {
        DIDILocation l = new DIDILocation();
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setProvider(provider);
        l.setTime(time);
        l.coordSystem = coordSystem;
        return l;
    }

    @Test
    public void inTheAirportSceneAVirtualPointIsPulledHalfwayFromTheLastFix() {
        DIDIScene.StartPoint pickup = new DIDIScene.StartPoint();
        pickup.setLatitude(39.9000);
        pickup.setLongitude(116.4000);
        pickup.setTimestamp(1_000L);
        DIDISceneHelper.setOrderStatus(4);
        DIDISceneHelper.updateLocScene(new DIDIScene(DIDIScene.Scene.AIRPORT_IN, pickup));
        assertTrue(DIDISceneHelper.isAirportActive());

        DIDILocation gps = fix(39.9000, 116.4000, "gps", DIDILocation.COORD_SYSTEM_NONE, 10_000L);
        DIDISceneHelper.cacheGpsLocation(gps); // the newest GPS fix is the anchor of the speed check
        assertSame(gps, DIDISceneHelper.processLocation(gps));
        DIDILocation virtual = fix(39.9020, 116.4020, "network", DIDILocation.COORD_SYSTEM_X, 12_000L);
        DIDILocation out = DIDISceneHelper.processLocation(virtual);
        assertEquals(39.9010, out.getLatitude(), 1e-9);
        assertEquals(116.4010, out.getLongitude(), 1e-9);

        // leaving the airport ends the interpolation
        DIDISceneHelper.updateLocScene(new DIDIScene(DIDIScene.Scene.AIRPORT_OUT));
        assertFalse(DIDISceneHelper.isAirportActive());
        DIDILocation later = fix(39.9040, 116.4040, "network", DIDILocation.COORD_SYSTEM_X, 14_000L);
        assertSame(later, DIDISceneHelper.processLocation(later));
    }

    @Test
    public void reEnteringTheAirportDoesNotPullTowardTheFixOfTheLastVisit() {
        DIDIScene.StartPoint pickup = new DIDIScene.StartPoint();
        pickup.setLatitude(39.9000);
        pickup.setLongitude(116.4000);
        pickup.setTimestamp(1_000L);
        DIDISceneHelper.setOrderStatus(4);
        DIDISceneHelper.updateLocScene(new DIDIScene(DIDIScene.Scene.AIRPORT_IN, pickup));
        DIDISceneHelper.processLocation(fix(39.9000, 116.4000, "gps", DIDILocation.COORD_SYSTEM_NONE, 10_000L));
        DIDISceneHelper.updateLocScene(new DIDIScene(DIDIScene.Scene.AIRPORT_OUT));

        DIDIScene.StartPoint nextPickup = new DIDIScene.StartPoint();
        nextPickup.setLatitude(39.9100);
        nextPickup.setLongitude(116.4100);
        nextPickup.setTimestamp(20_000L);
        DIDISceneHelper.updateLocScene(new DIDIScene(DIDIScene.Scene.AIRPORT_IN, nextPickup));
        DIDILocation virtual = fix(39.9110, 116.4110, "network", DIDILocation.COORD_SYSTEM_X, 30_000L);
        assertSame(virtual, DIDISceneHelper.processLocation(virtual));
    }

    @Test
    public void aGpsFixFarFromThePickupPointEndsTheSceneAndOtherOrderStatesAreLeftAlone() {
        DIDIScene.StartPoint pickup = new DIDIScene.StartPoint();
        pickup.setLatitude(39.9000);
        pickup.setLongitude(116.4000);
        pickup.setTimestamp(1_000L);
        DIDISceneHelper.setOrderStatus(2);
        DIDISceneHelper.updateLocScene(new DIDIScene(DIDIScene.Scene.AIRPORT_IN, pickup));
        DIDISceneHelper.processLocation(fix(39.9000, 116.4000, "gps", DIDILocation.COORD_SYSTEM_NONE, 10_000L));
        DIDILocation virtual = fix(39.9020, 116.4020, "network", DIDILocation.COORD_SYSTEM_X, 12_000L);
        assertSame(virtual, DIDISceneHelper.processLocation(virtual)); // order state 2 is not the configured 4

        DIDILocation farGps = fix(39.95, 116.40, "gps", DIDILocation.COORD_SYSTEM_NONE, 13_000L); // ~5.5 km away
        assertSame(farGps, DIDISceneHelper.processLocation(farGps));
        assertFalse(DIDISceneHelper.isAirportActive());
    }

    @Test
    public void aGpsFixNearThePickupPointKeepsTheScene() {
        DIDIScene.StartPoint pickup = new DIDIScene.StartPoint();
        pickup.setLatitude(39.9000);
        pickup.setLongitude(116.4000);
        pickup.setTimestamp(1_000L);
        DIDISceneHelper.updateLocScene(new DIDIScene(DIDIScene.Scene.AIRPORT_IN, pickup));
        DIDISceneHelper.processLocation(fix(39.9000, 116.4000, "gps", DIDILocation.COORD_SYSTEM_NONE, 10_000L));

        DIDILocation nearGps = fix(39.9010, 116.4010, "gps", DIDILocation.COORD_SYSTEM_NONE, 12_000L); // ~140 m away
        assertSame(nearGps, DIDISceneHelper.processLocation(nearGps));
        assertTrue(DIDISceneHelper.isAirportActive());
    }
}
