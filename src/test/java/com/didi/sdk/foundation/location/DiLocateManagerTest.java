package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.LocateApi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.GpsManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.OSNLPManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's location init hands the foundation's locate manager to the location SDK: once the
 * location permission is there, a page start locates, a GPS fix from the system reaches the
 * manager's listeners and becomes the app's current position.
 */
@RunWith(RobolectricTestRunner.class)
public class DiLocateManagerTest {

    private Application app;
    private LocationManager lm;
    private ActivityController<Activity> page;
    private final List<DIDILocation> fixes = new ArrayList<>();
    private final DIDILocationListener listener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            fixes.add(location);
        }

        @Override
        public void onLocationError(int errNo, ErrInfo errInfo) {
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
        // fresh SDK singletons and locating thread for this test's Android environment
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().stopLocate();
        DiLocateManager.getInstance().started = false;
        DiLocateManager.getInstance().setLocationProvider(null);
        DIDILocationManager.instance = null;
        DIDILocationManager.delegate = null;
        DIDILocationManagerImpl.instance = null;
        ThreadDispatcher.getInstance().stop();
        PermissionSwitchUtils.getInstance().resetPermissions();
        GpsManager.getInstance().reset();
        OSNLPManager.getInstance().stop();
        LocationStorage.getInstance().currentLocation = null;
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().removeListener(listener);
        DiLocateManager.getInstance().stopLocate();
        DiLocateManager.getInstance().setLocationProvider(null);
        if (page != null) {
            page.pause().stop().destroy();
        }
        ThreadDispatcher.getInstance().stop();
    }

    private static Location gps(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(ThreadDispatcher.getInstance().getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pageStartWithPermissionLocatesAndTheFixBecomesTheAppsPosition() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        page = Robolectric.buildActivity(Activity.class).setup();
        idle();
        assertTrue(DiLocateManager.getInstance().isLocating());

        shadowOf(lm).simulateLocation(gps(39.9042, 116.4074));
        idle();

        assertEquals(1, fixes.size());
        assertEquals(39.9042, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(39.9042, ConfigCenter.getInstance().getLat(), 1e-9);
        assertEquals(116.4074, ConfigCenter.getInstance().getLng(), 1e-9);
        LocateApi.FixedCoordinate now = DiLocateManager.getInstance().resolveCoordinate();
        assertNotNull(now);
        assertEquals(116.4074, now.lng, 1e-9);
    }

    @Test
    public void withoutPermissionNothingLocates() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        page = Robolectric.buildActivity(Activity.class).setup();
        idle();

        assertFalse(DiLocateManager.getInstance().isLocating());
    }

    @Test
    public void aSuppliedCoordinateOverridesTheFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DiLocateManager.getInstance().setLocationProvider(() -> new LocateApi.FixedCoordinate(31.2304, 121.4737));

        page = Robolectric.buildActivity(Activity.class).setup();
        idle();
        shadowOf(lm).simulateLocation(gps(39.9042, 116.4074));
        idle();

        assertEquals(1, fixes.size());
        assertEquals(31.2304, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(121.4737, fixes.get(0).getLongitude(), 1e-9);
    }
}
