package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.gps;
import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.didichuxing.bigdata.dp.locsdk.LocSdkTests;
import com.didi.flp.v3.VDRLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** With FLP on, GPS goes through FLPManager, the fusion provider and the VDR plugin before it is handed out. */
@RunWith(RobolectricTestRunner.class)
public class FusionLocateTest {

    private Application app;
    private LocationManager lm;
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

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocSdkTests.resetSdk();
        Config.setUseFlp(true);
    }

    @After
    public void tearDown() {
        Config.setUseFlp(false);
        ThreadDispatcher.getInstance().stop();
    }

    private void awaitFix() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (fixes.isEmpty() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aGpsFixComesOutFusedByTheDeadReckoningPlugin() throws InterruptedException {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
        option.setBizTag("fusion_test");
        option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);

        assertEquals(0, manager.requestLocationUpdates(listener, option));
        idle();
        assertTrue(VDRLocationPlugin.Companion.getInstance().isRunning().get());

        shadowOf(lm).simulateLocation(gps(39.9042, 116.4074));
        awaitFix();

        assertEquals(1, fixes.size());
        DIDILocation fused = fixes.get(0);
        assertEquals("vdr", fused.getProvider());
        assertEquals(DIDILocation.SOURCE_FUSED, fused.getSource());
        assertEquals(DIDILocation.COORDINATE_TYPE_GCJ02, fused.getCoordinateType());
        // the engine got the fix in GCJ-02: Beijing moves by a few hundred metres
        assertTrue(Math.abs(fused.getLatitude() - 39.9042) > 1e-4);
        assertEquals(39.9042, fused.getLatitude(), 0.01);
        assertEquals(116.4074, fused.getLongitude(), 0.01);

        manager.removeLocationUpdates(listener);
        idle();
        assertFalse(VDRLocationPlugin.Companion.getInstance().isRunning().get());
    }
}
