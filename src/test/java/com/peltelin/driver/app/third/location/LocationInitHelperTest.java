package com.peltelin.driver.app.third.location;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.gps;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.resetSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.didi.sdk.foundation.location.DiLocateManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;
import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import ntp.NtpStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's location start, as DriverApplication runs it: pages start locating once the permission
 * is there (also when it came after the start), the SDK's time is synced against the NTP server of
 * the setting and its log goes to a file under the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationInitHelperTest {

    private static final long NTP_AHEAD_MS = 90_000L;

    private Application app;
    private LocationManager lm;
    private final List<ActivityController<Activity>> pages = new CopyOnWriteArrayList<>();
    private final List<DIDILocation> fixes = new CopyOnWriteArrayList<>();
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

    /** The stand-ins run before the Application starts (they publish their settings). */
    @BeforeClass
    public static void startServers() {
        BackendStandIn.start();
        NtpStandIn.setOffsetMillis(NTP_AHEAD_MS);
        NtpStandIn.start();
    }

    @AfterClass
    public static void stopSync() {
        System.clearProperty("ntp.server");
        TimeServiceManager.getInstance().reset();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // a session another test left running
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().stopLocate();
        resetSdk();
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        DIDILocationManager.getInstance(app);
        DiLocateManager.getInstance().removeListener(listener);
        DiLocateManager.getInstance().stopLocate();
        for (ActivityController<Activity> page : pages) {
            page.pause().stop().destroy();
        }
        ThreadDispatcher.getInstance().stop();
    }

    private void openPage() {
        pages.add(Robolectric.buildActivity(Activity.class).setup());
        idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void aPermissionGrantedAfterTheStartGivesFixes() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openPage();
        // the SDK is asked while the permission is missing (it keeps that answer)
        assertFalse(DIDILocationManager.getInstance(app).isLocationPermitted());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openPage();
        shadowOf(lm).simulateLocation(gps(30.5728, 104.0668));
        idle();

        assertEquals(1, fixes.size());
        assertEquals(30.5728, fixes.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void locatingUsesTheNtpTimeAndWritesTheLocationLog() throws Exception {
        waitFor(() -> TimeServiceManager.getInstance().isAvailable());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openPage();
        shadowOf(lm).simulateLocation(gps(22.5431, 114.0579));
        idle();

        assertEquals(1, fixes.size());
        long ahead = fixes.get(0).getTime() - System.currentTimeMillis();
        assertTrue("fix time " + ahead + " ms ahead", Math.abs(ahead - NTP_AHEAD_MS) < 5_000);
        File dir = new File(app.getFilesDir(), "locsdk_log");
        waitFor(() -> {
            File[] logs = dir.listFiles();
            return logs != null && logs.length > 0 && logs[0].length() > 0;
        });
    }
}
