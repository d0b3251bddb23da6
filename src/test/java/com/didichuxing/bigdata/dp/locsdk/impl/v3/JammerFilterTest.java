package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.LocSdkTests;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DIDISystemLocationMultiCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStandIn;

/** With jammer interception on, a GPS fix that jumps far from the cached valid fixes is dropped. */
@RunWith(RobolectricTestRunner.class)
public class JammerFilterTest {

    private Application app;
    private LocationManager lm;
    private final long base = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BackendStandIn.reset();
        BackendStandIn.start();
        JSONArray toggles = new JSONArray()
                .put(toggle("locsdk_find_jammer_location_v2", new JSONObject().put("is_intercept", 1)))
                .put(toggle("locsdk_jammer_loc", new JSONObject()))
                .put(toggle("locsdk_sys_loc_multi_cache", new JSONObject().put("min_accuracy", 10)));
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", toggles)).toString());
        Apollo.instance = new ApolloImpl();
        Apollo.init(app);
        AtomicBoolean fetched = new AtomicBoolean();
        Apollo.start(false, ok -> fetched.set(true));
        while (!fetched.get()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        resetJammerState();
        LocSdkTests.resetSdk();
    }

    @After
    public void tearDown() {
        ThreadDispatcher.getInstance().stop();
        Apollo.instance = new ApolloImpl();
        resetJammerState();
    }

    private static void resetJammerState() {
        com.didi.flp.utils.ApolloProxy.jammerExperiment = null;
        FilterJammerLocationStrategyInterceptor.instance = null;
        DIDISystemLocationMultiCache.instance = null;
    }

    private static JSONObject toggle(String name, JSONObject params) throws Exception {
        return new JSONObject().put("name", name).put("allow", 1)
                .put("experiment", new JSONObject().put("params", params));
    }

    private void feed(double lat, double lng, long secondsLater) {
        // the system hands out a fix a second at the earliest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idle();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(base + secondsLater * 1000);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    @Test
    public void aFixFarFromTheValidFixesIsDroppedAndANearOnePasses() {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
        option.setBizTag("jammer_test");
        option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        assertEquals(0, manager.requestLocationUpdates(LocSdkTests.quietListener(), option));

        feed(39.9042, 116.4074, 0);
        feed(39.9052, 116.4074, 10); // ~110 m on: moving, kept as a valid fix
        assertEquals(39.9052, manager.getLastKnownLocation().getLatitude(), 1e-9);

        feed(40.4052, 116.4074, 20); // ~55 km in 10 s: jammed
        assertEquals(39.9052, manager.getLastKnownLocation().getLatitude(), 1e-9);
        assertTrue(FilterJammerLocationStrategyInterceptor.getInstance(app).isInterceptingActive());

        feed(39.9062, 116.4074, 30); // ~110 m from the valid fix: passes
        assertEquals(39.9062, manager.getLastKnownLocation().getLatitude(), 1e-9);
        assertFalse(FilterJammerLocationStrategyInterceptor.getInstance(app).isInterceptingActive());
    }
}
