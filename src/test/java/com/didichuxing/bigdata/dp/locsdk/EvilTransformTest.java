package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvilTransformTest {

    @Test
    public void distancesAreMetresWhateverTheArgumentOrder() {
        // Tiananmen to the Beijing Railway Station is about 2.8 km.
        double byLonLat = EvilTransform.getDistance(116.397470, 39.908823, 116.427048, 39.902800);
        double byLatLon = EvilTransform.calculateDistance(39.908823, 116.397470, 39.902800, 116.427048);
        assertEquals(2620, byLonLat, 80);
        assertEquals(byLonLat, byLatLon, 1e-9);
        double[] xy = EvilTransform.toXYOffset(116.397470, 39.908823, 116.427048, 39.902800);
        assertTrue(xy[0] > 0);
        assertTrue(xy[1] < 0);
        assertEquals(byLonLat, Math.hypot(xy[0], xy[1]), 1e-6);
    }

    @Test
    public void pointsOutsideMainlandChinaAreExcluded() {
        assertFalse(EvilTransform.isExcludedLocation(116.397470, 39.908823)); // Beijing
        assertTrue(EvilTransform.isExcludedLocation(121.5654, 25.0330));      // Taipei
        assertTrue(EvilTransform.isExcludedLocation(139.6917, 35.6895));      // Tokyo
        assertTrue(EvilTransform.isExcludedLocation(-0.1276, 51.5072));       // London
    }

    @Test
    public void osFixesAreCheckedThroughTheirWrapper() {
        Location tokyo = new Location("gps");
        tokyo.setLongitude(139.6917);
        tokyo.setLatitude(35.6895);
        assertTrue(EvilTransform.isWrapperLocationExcluded(new OSLocationWrapper(tokyo, 0L)));
        assertFalse(EvilTransform.isWrapperLocationExcluded(null));
    }

    @Test
    public void offsetTermsAreTheGcj02Polynomials() {
        // At the reference point (x = lon - 105, y = lat - 35) = (0, 0) only the constants remain.
        assertEquals(-100.0, EvilTransform.transformLatitude(0, 0), 1e-9);
        assertEquals(300.0, EvilTransform.transformLongitude(0, 0), 1e-9);
    }
}
