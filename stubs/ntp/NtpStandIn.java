// Stand-in for the network time (NTP) server, which can't be had here: a small SNTP server on 127.0.0.1 (UDP).
package ntp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Answers each SNTP request (RFC 4330, server mode 4, stratum 1) with its clock: the system time plus
 * an offset that a test sets (the network's time against a device clock that is off).
 * {@link #start()} sets the system property "ntp.server" (host:port), which the app's location start
 * syncs the location SDK's time against.
 */
public final class NtpStandIn {
    private static final long SECONDS_1900_TO_1970 = 2208988800L;
    private static DatagramSocket socket;
    private static volatile long offsetMillis;
    private static volatile int answered;

    private NtpStandIn() {}

    /** Starts the server once and returns its address, e.g. 127.0.0.1:40123 */
    public static synchronized String start() {
        if (socket == null) {
            try {
                socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Thread t = new Thread(NtpStandIn::serve, "NtpStandIn");
            t.setDaemon(true);
            t.start();
        }
        String server = "127.0.0.1:" + socket.getLocalPort();
        System.setProperty("ntp.server", server);
        return server;
    }

    /** How far the server's clock runs ahead of the system's (negative: behind). */
    public static void setOffsetMillis(long offset) {
        offsetMillis = offset;
    }

    /** How many requests were answered. */
    public static int answered() {
        return answered;
    }

    private static void serve() {
        byte[] in = new byte[48];
        while (true) {
            try {
                DatagramPacket request = new DatagramPacket(in, in.length);
                socket.receive(request);
                long receive = System.currentTimeMillis() + offsetMillis;
                byte[] out = new byte[48];
                out[0] = 0x1C; // LI 0, version 3, mode 4 (server)
                out[1] = 1;    // stratum 1
                System.arraycopy(in, 40, out, 24, 8); // originate = the client's transmit time
                put(out, 32, receive);
                put(out, 40, System.currentTimeMillis() + offsetMillis);
                socket.send(new DatagramPacket(out, out.length, request.getAddress(), request.getPort()));
                answered++;
            } catch (Exception e) {
                return;
            }
        }
    }

    private static void put(byte[] b, int offset, long time) {
        long seconds = time / 1000L + SECONDS_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            b[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
            b[offset + 4 + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }
}
