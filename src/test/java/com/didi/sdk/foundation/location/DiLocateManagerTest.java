package com.didi.sdk.foundation.location;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.gps;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.resetSdk;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.LocateApi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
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
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().stopLocate();
        DiLocateManager.getInstance().started = false;
        DiLocateManager.getInstance().setLocationProvider(null);
        resetSdk();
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
