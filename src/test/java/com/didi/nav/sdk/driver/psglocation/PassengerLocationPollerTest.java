package com.didi.nav.sdk.driver.psglocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.nav.sdk.driver.debug.DebugConfig;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PassengerLocationPollerTest {

    private PassengerLocationPollerImpl poller;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        DebugConfig.mockEnabled = false;
    }

    @After
    public void tearDown() {
        if (poller != null) {
            poller.destroy();
        }
    }

    @Test
    public void pollerAsksTheBackendForSharingPassengersAndHandsTheirPositionsToTheMap() throws Exception {
        BackendStandIn.seed(PassengerInfoFetcher.HttpFetcher.PATH, "{\"errno\":0,\"data\":[{\"order_id\":\"o1\","
                + "\"passenger_id\":\"p1\",\"loc_switch\":true,\"lat\":39.91,\"lng\":116.41,\"loc_time\":1700000000000}]}");
        List<PassengerInfo> order = Arrays.asList(new PassengerInfo("o1", "p1", true), new PassengerInfo("o1", "p2", false));
        assertTrue(PsgLocControl.isPsgLocEnabled(() -> order, "test"));

        List<List<PassengerInfo>> delivered = new ArrayList<>();
        poller = new PassengerLocationPollerImpl(RuntimeEnvironment.getApplication());
        poller.setProvider(() -> order);
        poller.setInterval(30);
        poller.setCallback(delivered::add);
        poller.start();
        for (int i = 0; i < 200 && delivered.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, delivered.size());
        PassengerInfo p1 = delivered.get(0).get(0);
        assertEquals("p1", p1.passengerId);
        assertEquals(39.91, p1.lat, 1e-9);
        assertEquals(116.41, p1.lng, 1e-9);
        assertEquals(delivered.get(0), poller.getPassengerInfos());
        // only the passenger who shares the location is asked for
        String sent = BackendStandIn.requests(PassengerInfoFetcher.HttpFetcher.PATH).get(0).body;
        assertTrue(sent.contains("\"p1\""));
        assertFalse(sent.contains("\"p2\""));
    }

    @Test
    public void noPassengerSharingMeansPollingIsOffUnlessMocked() {
        List<PassengerInfo> order = Arrays.asList(new PassengerInfo("o2", "p3", false));
        assertFalse(PsgLocControl.isPsgLocEnabled(() -> order, "test"));
        assertFalse(PsgLocControl.isPsgLocEnabled(null, "test"));
        DebugConfig.mockEnabled = true;
        assertTrue(PsgLocControl.isPsgLocEnabled(() -> order, "test"));
    }
}
