package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.DIDIWifiManager;
import com.didichuxing.bigdata.dp.locsdk.recover.LocRecoveryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;

/** The degraded locating session asks the network location service (the backend stand-in) with the wifis it sees. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLocationTest {
    private Application app;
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
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        DIDILocationManager.instance = null;
        DIDILocationManager.delegate = null;
        DIDILocationManagerImpl.instance = null;
        DIDINLPManager.instance = null;
        DIDIWifiManager.INSTANCE = null;
        ThreadDispatcher.getInstance().stop();
        PermissionSwitchUtils.getInstance().resetPermissions();
        GpsManager.getInstance().reset();
        OSNLPManager.getInstance().stop();
        LocationStorage.getInstance().currentLocation = null;
        LocCacheManager.getInstance().preDdnlpList.clear();
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    @After
    public void tearDown() {
        ThreadDispatcher.getInstance().stop();
        ThreadDispatcher.getRequestThread().stop();
    }

    private static void idle(long ms) {
        for (int i = 0; i < 4; i++) {
            shadowOf(ThreadDispatcher.getInstance().getHandler().getLooper()).idleFor(Duration.ofMillis(ms));
            shadowOf(ThreadDispatcher.getRequestThread().getHandler().getLooper()).idleFor(Duration.ofMillis(50));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void seeWifi(String bssid) {
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        ScanResult scan = new ScanResult();
        scan.BSSID = bssid;
        scan.SSID = "depot";
        scan.level = -55;
        scan.frequency = 2437;
        shadowOf(wm).setScanResults(Collections.singletonList(scan));
    }

    private DIDILocationManager startDegraded() {
        DIDILocationManager manager = DIDILocationManager.getInstance(app);
        DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
        option.setBizTag("driver_test");
        option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        manager.requestLocationUpdates(listener, option);
        idle(10);
        ((DIDILocationManagerImpl) DIDILocationManager.delegate).try2Recovery(LocRecoveryManager.RecoveryStrategy.DEGRADE, "test", 0);
        idle(10);
        return manager;
    }

    @Test
    public void aDegradedSessionLocatesThroughTheNetworkLocationService() {
        seeWifi("aa:bb:cc:dd:ee:01");
        BackendStandIn.seed("/v3/locate", "{\"ret_code\":0,\"type\":2,\"locations\":["
                + "{\"lon_gcj\":116.30,\"lat_gcj\":39.98,\"accuracy\":40,\"confidence\":0.4},"
                + "{\"lon_gcj\":116.3102,\"lat_gcj\":39.9841,\"accuracy\":25,\"confidence\":0.9}]}");

        DIDILocationManager manager = startDegraded();
        idle(3000);

        assertFalse(fixes.isEmpty());
        DIDILocation fix = fixes.get(0);
        assertEquals(39.9841, fix.getLatitude(), 1e-9);
        assertEquals(116.3102, fix.getLongitude(), 1e-9);
        assertEquals(DIDILocation.PROVIDER_N, fix.getProvider());
        assertEquals(DIDILocation.COORDINATE_TYPE_GCJ02, fix.getCoordinateType());
        List<BackendStandIn.Request> sent = BackendStandIn.requests("/v3/locate");
        assertFalse(sent.isEmpty());
        assertTrue(sent.get(0).body.contains("aa:bb:cc:dd:ee:01"));
        // the answer is kept in the network-location cache
        List<pre_didi_nlp_t> cached = LocCacheManager.getInstance().getPreDidiNlps(false);
        assertFalse(cached.isEmpty());
        assertEquals(39.9841, cached.get(0).lat, 1e-9);
        assertEquals(0.9, cached.get(0).conf, 1e-6);
        manager.removeLocationUpdates(listener);
    }

    @Test
    public void withoutWifiOrCellTheListenerGetsError103AndNothingIsSent() {
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(false);

        DIDILocationManager manager = startDegraded();
        idle(3000);

        assertTrue(fixes.isEmpty());
        assertFalse(errors.isEmpty());
        assertEquals(ErrInfo.ERR_CODE_103, (int) errors.get(0));
        assertTrue(BackendStandIn.requests("/v3/locate").isEmpty());
        manager.removeLocationUpdates(listener);
    }

    @Test
    public void aFailedAnswerReachesTheListenerWhenNoSystemNetworkFixExists() {
        seeWifi("aa:bb:cc:dd:ee:02");
        BackendStandIn.seed("/v3/locate", 500, "{}");

        DIDILocationManager manager = startDegraded();
        idle(3000);

        assertTrue(fixes.isEmpty());
        assertFalse(errors.isEmpty());
        assertEquals(ErrInfo.ERR_CODE_302, (int) errors.get(0));
        manager.removeLocationUpdates(listener);
    }
}
