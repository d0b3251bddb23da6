package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.didi.sdk.business.api.LocateApi;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationBridge;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocSdkTests;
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
 * The locate manager's own listeners: a GPS fix from the system reaches the location listeners and
 * callbacks registered with it, and the locate status listeners hear the start and the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationDispatchTest {

    private Application app;
    private LocationManager lm;
    private ActivityController<Activity> page;

    private final List<LocationBridge.LocationInfo> fixes = new ArrayList<>();
    private final List<Integer> statuses = new ArrayList<>();
    private final List<LocationApi.LocationInfo> callbackFixes = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    private final LocationBridge.LocationListener listener = new LocationBridge.LocationListener() {
        @Override
        public void onLocationChanged(LocationBridge.LocationInfo location) {
            fixes.add(location);
        }

        @Override
        public void onStatusChanged(int status, LocationBridge.StatusInfo statusInfo) {
            statuses.add(status);
        }

        @Override
        public void onEvent(String eventName, int reqType, String extra) {
        }
    };

    private final LocationApi.LocationCallback callback = new LocationApi.LocationCallback() {
        @Override
        public void onLocationChanged(LocationApi.LocationInfo location) {
            callbackFixes.add(location);
        }

        @Override
        public void onStatusChanged(int state, LocationApi.StatusReason reason) {
        }

        @Override
        public void onLocationError(String provider, int errorCode, String errorMsg) {
            events.add("error " + errorCode);
        }
    };

    private final LocateApi.LocateStatusListener status = new LocateApi.LocateStatusListener() {
        @Override
        public void onLocateStarted() {
            events.add("started");
        }

        @Override
        public void onLocateStopped() {
            events.add("stopped");
        }
    };

    private final LocationApi.LocateStatusListener status2 = new LocationApi.LocateStatusListener() {
        @Override
        public void onLocateStart() {
            events.add("start");
        }

        @Override
        public void onLocateStop() {
            events.add("stop");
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
        LocSdkTests.resetSdk();
        DIDILocationManager.getInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DiLocateManager.getInstance().addLocateStatusListener(status);
        DiLocateManager.getInstance().addLocateStatusListener(status2);
        DiLocateManager.getInstance().addLocationCallback(callback);
    }

    @After
    public void tearDown() {
        DiLocateManager m = DiLocateManager.getInstance();
        m.removeLocationListener(listener);
        m.removeLocationCallback(callback);
        m.removeLocateStatusListener(status);
        m.removeLocateStatusListener(status2);
        if (page != null) {
            page.pause().stop().destroy();
        }
        DIDILocationManager.getInstance(app);
        m.stopLocate();
        ThreadDispatcher.getInstance().stop();
    }

    @Test
    public void aGpsFixReachesTheListenersAndTheStatusListenersHearStartAndStop() {
        page = Robolectric.buildActivity(Activity.class).setup();
        LocSdkTests.idle();
        assertEquals(List.of("started", "start"), events);

        // a fix from the system reaches the listener as a GPS fix (a fresh fix of an earlier test
        // may be replayed on adding: not this one's)
        DiLocateManager.getInstance().addLocationListener(listener);
        fixes.clear();
        shadowOf(lm).simulateLocation(LocSdkTests.gps(39.9042, 116.4074));
        LocSdkTests.idle();

        assertEquals(1, fixes.size());
        LocationBridge.LocationInfo fix = fixes.get(0);
        assertEquals(39.9042, fix.getLatitude(), 1e-9);
        assertEquals(116.4074, fix.getLongitude(), 1e-9);
        assertTrue(fix.isGps());
        assertEquals(4, fix.getLocationType());
        assertTrue(fix.getRawLocation() instanceof DIDILocation);
        assertEquals(1, callbackFixes.size());
        assertEquals(39.9042, callbackFixes.get(0).getLatitude(), 1e-9);
        assertTrue(callbackFixes.get(0).isGpsProvider());
        assertNotNull(DiLocateManager.getInstance().getFreshLocation());

        // an SDK error reaches them as a status, then the stop is heard
        DiLocateManager.getInstance().locationListener.onLocationError(ErrInfo.ERR_CODE_102, new ErrInfo(ErrInfo.ERR_CODE_102));
        assertEquals(List.of(ErrInfo.ERR_CODE_102), statuses);
        DiLocateManager.getInstance().stopLocate();
        assertEquals(List.of("started", "start", "error 102", "stopped", "stop"), events);
    }

    @Test
    public void aListenerAddedWithAFreshFixGetsItAtOnce() {
        page = Robolectric.buildActivity(Activity.class).setup();
        LocSdkTests.idle();
        shadowOf(lm).simulateLocation(LocSdkTests.gps(31.2304, 121.4737));
        LocSdkTests.idle();

        DiLocateManager.getInstance().addLocationListener(listener);

        assertEquals(1, fixes.size());
        assertEquals(121.4737, fixes.get(0).getLongitude(), 1e-9);
    }
}
