package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static com.didichuxing.bigdata.dp.locsdk.LocSdkTests.idle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.didichuxing.bigdata.dp.locsdk.LocSdkTests;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The locating session asks the factory's strategy when no fix arrives in time. */
@RunWith(RobolectricTestRunner.class)
public class LocationStrategyTest {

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
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocSdkTests.resetSdk();
        LocationStorage.getInstance().recentLocations.clear();
        Config.setUseFlp(false);
    }

    @After
    public void tearDown() {
        ThreadDispatcher.getInstance().stop();
    }

    @Test
    public void withTheSystemSwitchOffTheStrategyAnswersError101AndTellsTheBusinessHelper() {
        final List<Boolean> switchStates = new ArrayList<>();
        DIDILocBusinessHelper.LocationSwitchOffCallback callback = switchStates::add;
        DIDILocBusinessHelper.getInstance().addSwitchOffCallback(callback);
        shadowOf(lm).setLocationEnabled(false);
        try {
            DIDILocationManager manager = DIDILocationManager.getInstance(app);
            DIDILocationUpdateOption option = manager.getDefaultLocationUpdateOption();
            option.setBizTag("strategy_test");
            option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
            manager.requestLocationUpdates(listener, option);
            idle();

            // no fix within the interval: the session asks its strategy
            shadowOf(ThreadDispatcher.getInstance().getHandler().getLooper()).idleFor(Duration.ofSeconds(3));
            idle();

            assertTrue(fixes.isEmpty());
            assertTrue(errors.contains(ErrInfo.ERR_CODE_101));
            assertTrue(DIDILocBusinessHelper.getInstance().locationSwitch);
            manager.removeLocationUpdates(listener);
            idle();
        } finally {
            DIDILocBusinessHelper.getInstance().removeSwitchOffCallback(callback);
            shadowOf(lm).setLocationEnabled(true);
        }
    }
}
