package com.didichuxing.bigdata.dp.locsdk;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.gps;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.GPSFLPUnifier;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DIDILocationManagerTest {

    private Application app;
    private LocationManager lm;
    private final List<DIDILocation> fixes = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    private final DIDILocationListener listener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            fixes.add(location);
        }

        @Override
        public void onLocationError(int errNo, ErrInfo errInfo) {
            errors.add(errNo);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocSdkTests.resetSdk();
    }

    @After
    public void tearDown() {
        ThreadDispatcher.getInstance().stop();
    }

    private DIDILocationUpdateOption option(DIDILocationManager manager) {
        DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
        option.setBizTag("driver_test");
        option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        return option;
    }

    @Test
    public void requestedUpdatesDeliverTheSystemsGpsFixesUntilRemoved() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DIDILocationManager manager = DIDILocationManager.getInstance(app);

        assertEquals(0, manager.requestLocationUpdates(listener, option(manager)));
        idle();
        assertTrue(manager.isRunning());
        // the session's strategy takes GPS through the unifier
        assertEquals(1, GPSFLPUnifier.getInstance().listeners.size());

        shadowOf(lm).simulateLocation(gps(39.9042, 116.4074));
        idle();

        assertEquals(1, fixes.size());
        assertEquals(39.9042, fixes.get(0).getLatitude(), 1e-9);
        // the business helper the manager set up answers the session's recent fixes
        assertEquals(116.4074, DIDILocBusinessHelper.getInstance().getRecentLocation(60).getLongitude(), 1e-9);
        assertEquals(116.4074, fixes.get(0).getLongitude(), 1e-9);
        assertTrue(fixes.get(0).isGpsLocation());
        DIDILocation last = manager.getLastKnownLocation();
        assertNotNull(last);
        assertEquals(39.9042, last.getLatitude(), 1e-9);

        manager.removeLocationUpdates(listener);
        idle();
        assertFalse(manager.isRunning());
        assertTrue(GPSFLPUnifier.getInstance().listeners.isEmpty());
        shadowOf(lm).simulateLocation(gps(39.91, 116.41));
        idle();
        assertEquals(1, fixes.size());
        assertEquals(39.9042, manager.getLastKnownLocation().getLatitude(), 1e-9);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void withoutLocationPermissionTheListenerGetsError101AndNoFix() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DIDILocationManager manager = DIDILocationManager.getInstance(app);

        assertEquals(0, manager.requestLocationUpdates(listener, option(manager)));
        idle();
        shadowOf(lm).simulateLocation(gps(39.9042, 116.4074));
        idle();

        assertEquals(1, errors.size());
        assertEquals(ErrInfo.ERR_CODE_101, (int) errors.get(0));
        assertTrue(fixes.isEmpty());
    }

    @Test
    public void aListenerAddedAfterThePermissionCameGetsFixesFromASessionStartedWithoutIt() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationListener first = LocSdkTests.quietListener();
        manager.requestLocationUpdates(first, option(manager));
        idle();

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager.requestLocationUpdates(listener, option(manager));
        idle();
        shadowOf(lm).simulateLocation(gps(39.9042, 116.4074));
        idle();

        assertEquals(1, fixes.size());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aOnceRequestGetsTheFirstFixOnlyAndStopsLocating() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DIDILocationManager manager = DIDILocationManager.getInstance(app);

        assertEquals(0, manager.requestLocationUpdateOnce(listener, "order_42"));
        idle();
        shadowOf(lm).simulateLocation(gps(39.9042, 116.4074));
        idle();
        shadowOf(lm).simulateLocation(gps(39.95, 116.45));
        idle();

        assertEquals(1, fixes.size());
        assertEquals(39.9042, fixes.get(0).getLatitude(), 1e-9);
        assertFalse(manager.isRunning());
    }
}
