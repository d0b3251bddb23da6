package com.didi.sdk.map.common.base.location;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.gps;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.Marker;
import com.didi.common.orientation.OrientationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocSdkTests;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The departure page's tracker draws the fixes it is given and turns the marker with the compass while started. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

    private Application app;
    private LocationManager lm;
    private SensorManager sm;
    private Sensor rotationSensor;
    private Map map;
    private LocationTracker tracker;
    private DIDILocationListener pageListener;
    private final List<DIDILocation> fixes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        rotationSensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sm).addSensor(rotationSensor);
        LocSdkTests.resetSdk();
        map = new Map(app, MapVendor.DIDI);
        // the page's listener hands each fix on to the tracker, as its callers do
        pageListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                fixes.add(location);
                tracker.updateLocation(location);
            }

            @Override
            public void onLocationError(int errNo, ErrInfo errInfo) {
            }
        };
        tracker = new LocationTracker(app, map, pageListener);
    }

    @After
    public void tearDown() {
        tracker.stop();
        await(() -> !shadowOf(sm).hasListener(OrientationManager.getInstance(app)));
        ThreadDispatcher.getInstance().stop();
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A rotation-vector reading of the phone lying flat, its top towards the heading (degrees from north). */
    private void turnTo(float heading) {
        double half = Math.toRadians(-heading) / 2;
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotationSensor)
                .setValues(new float[]{0f, 0f, (float) Math.sin(half), (float) Math.cos(half)}).build());
    }

    private Marker position() {
        assertEquals(1, map.getMarkers().size());
        return map.getMarkers().get(0);
    }

    @Test
    public void startedFixesMoveTheMarkerTheCompassTurnsItAndStopEndsBoth() {
        tracker.start();
        idle();
        await(() -> shadowOf(sm).hasListener(OrientationManager.getInstance(app)));

        shadowOf(lm).simulateLocation(gps(39.9042, 116.4074));
        await(() -> fixes.size() == 1);
        assertEquals(fixes.get(0).getLatitude(), position().getPosition().latitude, 1e-9);
        assertEquals(fixes.get(0).getLongitude(), position().getPosition().longitude, 1e-9);
        // the accuracy ring around it
        assertEquals(1, map.getPolylines().size());

        turnTo(90f);
        assertEquals(90f, position().getRotation(), 0.01f);
        turnTo(94f);
        assertEquals(90f, position().getRotation(), 0.01f);
        turnTo(120f);
        assertEquals(120f, position().getRotation(), 0.01f);

        // the page asks for the normal interval: the SDK hands out the next fix 3 s later (its wall clock, the GPS request's fake one)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sleep(3100);
        shadowOf(lm).simulateLocation(gps(39.9046, 116.4079));
        await(() -> fixes.size() == 2);
        assertEquals(fixes.get(1).getLatitude(), position().getPosition().latitude, 1e-9);
        assertTrue(fixes.get(1).getLatitude() > fixes.get(0).getLatitude());

        tracker.stop();
        await(() -> !shadowOf(sm).hasListener(OrientationManager.getInstance(app)));
        double lat = position().getPosition().latitude;
        shadowOf(lm).simulateLocation(gps(39.9100, 116.4200));
        idle();
        tracker.updateLocation(fixes.get(0));
        turnTo(200f);
        assertEquals(2, fixes.size());
        assertEquals(lat, position().getPosition().latitude, 0);
        assertEquals(120f, position().getRotation(), 0.01f);

        tracker.clear();
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getPolylines().isEmpty());

        // a page opened later starts from the SDK's last known fix
        Map reopened = new Map(app, MapVendor.DIDI);
        new LocationTracker(app, reopened, pageListener).refreshLocation(0, null);
        assertEquals(fixes.get(1).getLatitude(), reopened.getMarkers().get(0).getPosition().latitude, 1e-9);
    }
}
