package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MockLocationCheckerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Location fix(String provider, double lat, double lng, float accuracy) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        return l;
    }

    @After
    public void tearDown() {
        MockLocationChecker.setLastLocation(null);
    }

    @Test
    public void aFixFromAMockProviderIsMockAndItsRepeatIsCaught() {
        Location mocked = fix(LocationManager.GPS_PROVIDER, 39.9, 116.4, 5f);
        mocked.setMock(true);
        assertTrue(MockLocationChecker.checkMockLocation(context, mocked, true));

        // The same position again, now without the flag, repeats the mock fix.
        Location repeat = fix(LocationManager.GPS_PROVIDER, 39.9, 116.4, 8f);
        assertTrue(MockLocationChecker.checkMockLocation(context, repeat, true));

        Location moved = fix(LocationManager.GPS_PROVIDER, 39.901, 116.401, 8f);
        assertFalse(MockLocationChecker.checkMockLocation(context, moved, true));
        // After a genuine fix the remembered position is cleared.
        assertFalse(MockLocationChecker.isMockLocation(context, fix(LocationManager.GPS_PROVIDER, 39.901, 116.401, 8f)));
    }

    @Test
    public void coarseFusedFixesNeedTheirExtrasToPass() {
        Location noExtras = fix(MockLocationChecker.FUSED_PROVIDER, 31.2, 121.4, 500f);
        assertTrue(MockLocationChecker.isMockLocation(context, noExtras));

        Location withExtras = fix(MockLocationChecker.FUSED_PROVIDER, 31.2, 121.4, 500f);
        withExtras.setExtras(new Bundle());
        assertFalse(MockLocationChecker.isMockLocation(context, withExtras));

        Location flagged = fix(MockLocationChecker.FUSED_PROVIDER, 31.2, 121.4, 500f);
        Bundle b = new Bundle();
        b.putBoolean(MockLocationChecker.EXTRA_MOCK_LOCATION, true);
        flagged.setExtras(b);
        assertTrue(MockLocationChecker.isMockLocation(context, flagged));

        // Accurate fused fixes are not examined.
        assertFalse(MockLocationChecker.isMockLocation(context, fix(MockLocationChecker.FUSED_PROVIDER, 31.2, 121.4, 20f)));
    }

    @Test
    public void checkingWithoutTheAlgorithmLeavesNoMemory() {
        Location mocked = fix(LocationManager.GPS_PROVIDER, 22.5, 114.0, 5f);
        mocked.setMock(true);
        assertTrue(MockLocationChecker.isMockLocation(context, mocked));
        assertFalse(MockLocationChecker.isMockLocation(context, fix(LocationManager.GPS_PROVIDER, 22.5, 114.0, 5f)));
    }
}
