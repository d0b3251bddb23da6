package com.didichuxing.bigdata.dp.locsdk.impl.v3.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.omega.sdk.Omega;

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
public class LocMonitorManagerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.reset();
        BackendStandIn.start();
        JSONArray toggles = new JSONArray().put(new JSONObject().put("name", "locsdk_monitor").put("allow", 1)
                .put("experiment", new JSONObject().put("params", new JSONObject()
                        .put("gps_speed", 70).put("gps_time_ms", 30000).put("gps_distance", 1000))));
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", toggles)).toString());
        Apollo.instance = new ApolloImpl();
        Apollo.init(app);
        AtomicBoolean fetched = new AtomicBoolean();
        Apollo.start(false, ok -> fetched.set(ok));
        while (!fetched.get()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Omega.clearTrackedEvents();
    }

    private static DIDILocation fix(double lat, double lng, String provider, long time) {
        DIDILocation l = new DIDILocation();
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setProvider(provider);
        l.setTime(time);
        return l;
    }

    private static long driftReports() {
        return Omega.getTrackedEvents().stream()
                .filter(e -> "map_locsdk_monitor_drift_nlp_bt".equals(e.getEventId())).count();
    }

    @Test
    public void aNetworkFixFarFromTheLastGpsFixIsReportedOnceADay() {
        LocMonitorManager monitor = new LocMonitorManager(app);
        monitor.onLocation(fix(39.90, 116.40, "gps", 100_000L));
        // 5 km in 10 s after the GPS fix: 500 m/s, far above 70
        monitor.onLocation(fix(39.945, 116.40, "network", 110_000L));
        assertEquals(1, driftReports());
        assertTrue(monitor.driftOmaged);

        // a new monitor the same day reads the saved report time and stays quiet
        LocMonitorManager sameDay = new LocMonitorManager(app);
        assertTrue(sameDay.driftOmaged);
        sameDay.onLocation(fix(39.90, 116.40, "gps", 200_000L));
        sameDay.onLocation(fix(39.945, 116.40, "network", 210_000L));
        assertEquals(1, driftReports());
    }

    @Test
    public void aNearbyNetworkFixIsNotADrift() {
        app.getSharedPreferences(LocMonitorManager.MONITOR_PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        LocMonitorManager monitor = new LocMonitorManager(app);
        monitor.onLocation(fix(39.90, 116.40, "gps", 100_000L));
        monitor.onLocation(fix(39.9005, 116.40, "network", 101_000L)); // ~55 m
        assertEquals(0, driftReports());
        assertFalse(monitor.driftOmaged);
    }
}
