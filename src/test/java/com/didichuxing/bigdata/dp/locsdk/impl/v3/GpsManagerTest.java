package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.gps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsManagerTest {

    private Application app;
    private LocationManager lm;
    private final List<OSLocationWrapper> fixes = new ArrayList<>();
    private final GpsManager.GPSListener listener = new GpsManager.GPSListener() {
        @Override
        public void onGpsLocation(OSLocationWrapper location) {
            fixes.add(location);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PermissionSwitchUtils.getInstance().resetPermissions();
        GpsManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        GpsManager.getInstance().removeListener(listener);
    }

    @Test
    public void gpsFixesOfTheSystemReachTheSdkListeners() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GpsManager gpsManager = GpsManager.getInstance();
        gpsManager.init(app);
        gpsManager.addListener(listener);

        shadowOf(lm).simulateLocation(gps(39.9042, 116.4074));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        assertEquals(39.9042, fixes.get(0).getLocation().getLatitude(), 1e-9);
        assertEquals(116.4074, gpsManager.getLongitude(), 1e-9);
        assertEquals(GpsManager.GPS_STATE_FIXED, gpsManager.getGpsState());
        assertEquals(fixes.get(0), gpsManager.getLastKnownLocation());

        // after the last listener leaves, the system's fixes no longer come in
        gpsManager.removeListener(listener);
        shadowOf(lm).simulateLocation(gps(39.91, 116.41));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
    }

    @Test
    public void withoutTheLocationPermissionNothingIsRequested() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GpsManager gpsManager = GpsManager.getInstance();
        gpsManager.init(app);
        gpsManager.addListener(listener);

        shadowOf(lm).simulateLocation(gps(39.9042, 116.4074));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fixes.isEmpty());
        assertEquals(GpsManager.GPS_STATE_UNAVAILABLE, gpsManager.getGpsState());
        assertNull(gpsManager.getLastOsLocation());
    }

    @Test
    public void networkFixesOfTheSystemAreKeptAsTheBackupBetweenStartAndStop() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        OSNLPManager nlp = OSNLPManager.getInstance();
        nlp.init(app);
        nlp.start();
        Location net = gps(39.95, 116.45);
        net.setProvider(LocationManager.NETWORK_PROVIDER);
        net.setAccuracy(40f);
        shadowOf(lm).simulateLocation(net);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.95, nlp.getLastKnownLocation().getLocation().getLatitude(), 1e-9);
        assertEquals(nlp.getLastKnownLocation(), nlp.getLocationWrapper());

        nlp.stop();
        Location later = gps(39.96, 116.46);
        later.setProvider(LocationManager.NETWORK_PROVIDER);
        shadowOf(lm).simulateLocation(later);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.95, nlp.getLocationWrapper().getLocation().getLatitude(), 1e-9);
    }
}
