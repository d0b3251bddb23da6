package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocBufferTest {

    private static LocationServiceResponse answer(double lon, double lat, float confidence) {
        LocationServiceResponse r = new LocationServiceResponse();
        r.locations.add(new location_info_t(lon, lat, confidence));
        return r;
    }

    @Test
    public void keepsNearbyNetworkFixesAndRejectsAJumpFarFromAllOfThem() {
        LocBuffer buffer = new LocBuffer();
        assertTrue(buffer.addResponse(answer(116.40, 39.90, 0.8f)));
        assertTrue(buffer.addResponse(answer(116.41, 39.91, 0.8f)));
        assertEquals(2, buffer.recentLocations.size());

        // ~110 km north of both: far from every kept fix, rejected and the buffer is unchanged
        assertFalse(buffer.addResponse(answer(116.40, 40.90, 0.9f)));
        assertEquals(2, buffer.recentLocations.size());

        // the surest candidate of an answer is the one kept
        LocationServiceResponse two = answer(121.47, 31.23, 0.2f);
        two.locations.add(new location_info_t(116.42, 39.92, 0.9f));
        assertTrue(buffer.addResponse(two));
        assertEquals(116.42, ((java.util.LinkedList<LocBuffer.LonLat>) buffer.recentLocations).getLast().lon, 1e-9);
    }

    @Test
    public void staleBufferRestartsFromTheNewFixAndEmptyAnswersAreRefused() {
        LocBuffer buffer = new LocBuffer();
        assertFalse(buffer.addResponse(new LocationServiceResponse()));
        assertTrue(buffer.addResponse(answer(116.40, 39.90, 0.8f)));
        buffer.lastUpdateTime = System.currentTimeMillis() - 61_000;
        assertTrue(buffer.addResponse(answer(121.47, 31.23, 0.8f)));
        assertEquals(1, buffer.recentLocations.size());
        assertEquals(121.47, buffer.recentLocations.peek().lon, 1e-9);
    }
}
