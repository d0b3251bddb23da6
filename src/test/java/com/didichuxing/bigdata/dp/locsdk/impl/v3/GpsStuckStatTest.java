package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertEquals;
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
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.omega.sdk.Omega;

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

/** While navigation locates, a jump between consecutive fixes is reported as a GPS stuck event. */
@RunWith(RobolectricTestRunner.class)
public class GpsStuckStatTest {

    private Application app;
    private LocationManager lm;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BackendStandIn.reset();
        BackendStandIn.start();
        JSONArray toggles = new JSONArray().put(new JSONObject().put("name", "locsdk_gps_stuck_stat").put("allow", 1));
        BackendStandIn.seed("/ep/as/toggles", new JSONObject().put("errno", 0)
                .put("data", new JSONObject().put("toggles", toggles)).toString());
        Apollo.instance = new ApolloImpl();
        Apollo.init(app);
        AtomicBoolean fetched = new AtomicBoolean();
        Apollo.start(false, ok -> fetched.set(true));
        while (!fetched.get()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ApolloProxy.instance = null;
        LocSdkTests.resetSdk();
        Omega.clearTrackedEvents();
    }

    @After
    public void tearDown() {
        Config.setUseFlp(false);
        ThreadDispatcher.getInstance().stop();
        Apollo.instance = new ApolloImpl();
        ApolloProxy.instance = null;
    }

    private void feed(double lat, double lng) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        for (int i = 0; i < 50; i++) { // the fused fix comes back on the engine's thread
            idle();
            Thread.sleep(10);
        }
    }

    private static long stuckReports() {
        return Omega.getTrackedEvents().stream().filter(e -> "locsdk_gps_stuck".equals(e.getEventId())).count();
    }

    @Test
    public void aJumpOfMoreThan65MetresWhileNavigatingIsReported() throws InterruptedException {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationListener listener = LocSdkTests.quietListener();
        // the app locates from its start; navigation locating comes later
        DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
        option.setBizTag("driver_test");
        assertEquals(0, manager.requestLocationUpdates(listener, option));
        idle();
        assertEquals(0, manager.startNavLocate(listener, "nav_test"));
        idle();

        feed(39.9042, 116.4074);
        feed(39.9045, 116.4074); // ~33 m: not stuck
        assertEquals(0, stuckReports());
        feed(39.9060, 116.4074); // ~170 m in a second
        assertEquals(1, stuckReports());

        manager.stopNavLocate();
        idle();
        feed(39.9090, 116.4074);
        assertEquals(1, stuckReports());
    }
}
