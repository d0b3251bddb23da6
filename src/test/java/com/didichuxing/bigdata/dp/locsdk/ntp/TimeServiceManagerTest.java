package com.didichuxing.bigdata.dp.locsdk.ntp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.bigdata.dp.locsdk.TimeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class TimeServiceManagerTest {

    private static final long DAY = 24L * 3600L * 1000L;
    private DatagramSocket server;

    /** A one-shot NTP server on 127.0.0.1 whose clock runs one day ahead of the system's. */
    private int startNtpServer(final long offsetMs) throws Exception {
        server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            try {
                DatagramPacket request = new DatagramPacket(new byte[48], 48);
                server.receive(request);
                byte[] in = request.getData();
                byte[] out = new byte[48];
                out[0] = 0x1C; // version 3, mode 4 (server)
                out[1] = 2;    // stratum
                System.arraycopy(in, 40, out, 24, 8); // originate = client's transmit
                long now = System.currentTimeMillis() + offsetMs;
                put(out, 32, now);
                put(out, 40, now);
                server.send(new DatagramPacket(out, 48, request.getAddress(), request.getPort()));
            } catch (Exception ignored) {
                // the test fails on the client side
            }
        });
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    private static void put(byte[] b, int offset, long time) {
        long seconds = time / 1000L + 2208988800L;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            b[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
            b[offset + 4 + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }

    @After
    public void tearDown() {
        TimeServiceManager.getInstance().reset();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void syncedTimeDrivesTheGpsCalendar() throws Exception {
        double systemJulian = TimeUtil.getJulianDate();
        int port = startNtpServer(DAY);

        assertTrue(TimeServiceManager.getInstance().sync("127.0.0.1", port, 3000));
        assertTrue(TimeServiceManager.getInstance().isAvailable());
        long expected = System.currentTimeMillis() + DAY;
        assertEquals(expected, TimeServiceManager.getInstance().getNtpTimeMillis(), 2000);
        assertEquals(systemJulian + 1.0, TimeUtil.getJulianDate(), 0.001);
    }

    @Test
    public void withoutAnAnswerTheSystemTimeStands() throws Exception {
        DatagramSocket silent = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        try {
            assertFalse(TimeServiceManager.getInstance().sync("127.0.0.1", silent.getLocalPort(), 300));
        } finally {
            silent.close();
        }
        assertFalse(TimeServiceManager.getInstance().isAvailable());
        assertEquals(System.currentTimeMillis(), TimeServiceManager.getInstance().getCurrentTimeMillis(), 1000);
        double[] weekAndSeconds = TimeUtil.getGpsWeekAndSeconds();
        assertTrue(weekAndSeconds[0] > 2000);
        assertTrue(weekAndSeconds[1] >= 0 && weekAndSeconds[1] <= 7 * 86400);
    }
}
