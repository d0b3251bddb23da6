package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transfer.BluetoothTransferService;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTransferTest {

    private BluetoothTransferManager manager;

    @Before
    public void setUp() {
        ThreadDispatcher.getInstance().stop();
        BluetoothTransferService.clearSent();
        Application app = RuntimeEnvironment.getApplication();
        manager = new BluetoothTransferManager();
        manager.initialize(app);
    }

    @After
    public void tearDown() {
        manager.destroy();
        ThreadDispatcher.getInstance().stop();
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(ThreadDispatcher.getInstance().getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFixGoesOverTheLinkAndThePeersFixComesBack() {
        DIDILocation fix = new DIDILocation();
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setAccuracy(6f);
        fix.setTime(System.currentTimeMillis());
        fix.setSource(DIDILocation.SOURCE_GPS);
        // sends are at least 830 ms apart (of elapsed time, which starts near 0 here)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        manager.onLocation(fix);
        idle();

        List<BluetoothTransferService.Frame> sent = BluetoothTransferService.sent();
        assertEquals(1, sent.size());
        assertEquals(1, sent.get(0).event);
        assertEquals("39.9042", sent.get(0).param.get("lat"));
        assertEquals("116.4074", sent.get(0).param.get("lng"));
        assertEquals("0", sent.get(0).param.get("source"));

        BizManager.getInstance().setBizState(BizState.ORDER_ONTRIP, "o1", "on trip");
        idle();
        sent = BluetoothTransferService.sent();
        assertEquals(2, sent.size());
        assertEquals("4", sent.get(1).param.get("state"));

        final List<BluetoothLocation> received = new ArrayList<>();
        manager.addListener(received::add);
        Map<String, String> peer = new HashMap<>(sent.get(0).param);
        peer.put("lat", "31.2304");
        peer.put("lng", "121.4737");
        BluetoothTransferService.receiveFromPeer(1, peer);
        idle();

        assertEquals(1, received.size());
        assertEquals(31.2304f, received.get(0).getLatitude(), 1e-4);
        assertEquals(121.4737f, received.get(0).getLongitude(), 1e-4);
        assertEquals(BluetoothLocation.SOURCE_GPS, received.get(0).getSource());
    }

    @Test
    public void aPeerMessageWithABadBearingIsDropped() {
        final List<BluetoothLocation> received = new ArrayList<>();
        manager.addListener(received::add);
        Map<String, String> peer = new HashMap<>();
        peer.put("lat", "31.2304");
        peer.put("lng", "121.4737");
        peer.put("accuracy", "5");
        peer.put("bearing", "400");
        peer.put("speed", "1");
        peer.put("altitude", "3");
        peer.put("timestamp_loc", String.valueOf(System.currentTimeMillis()));
        peer.put("timestamp_mobile", String.valueOf(System.currentTimeMillis()));
        peer.put("source", "0");

        BluetoothTransferService.receiveFromPeer(1, peer);
        idle();

        assertTrue(received.isEmpty());
    }
}
