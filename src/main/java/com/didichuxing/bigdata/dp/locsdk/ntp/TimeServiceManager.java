package com.didichuxing.bigdata.dp.locsdk.ntp;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * NTP time for the location SDK. {@link #sync} asks an NTP server (SNTP over UDP) once and keeps
 * the offset to the monotonic clock; afterwards {@link #getNtpTimeMillis} runs on that clock.
 * Without a successful sync the service is not available and the current time is the system's.
 */
public class TimeServiceManager {

    private static final int NTP_PORT = 123;
    private static final long SECONDS_1900_TO_1970 = 2208988800L;
    private static final TimeServiceManager INSTANCE = new TimeServiceManager();

    private volatile boolean available;
    private volatile long ntpTimeAtSync;
    private volatile long elapsedAtSync;

    public static TimeServiceManager getInstance() {
        return INSTANCE;
    }

    /** Queries host:port; true when it answered and the NTP time is now known. */
    public boolean sync(String host, int port, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // LI = 0, version 3, mode 3 (client)
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));
            DatagramPacket response = new DatagramPacket(new byte[48], 48);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            byte[] data = response.getData();
            int mode = data[0] & 0x7;
            int stratum = data[1] & 0xff;
            if ((mode != 4 && mode != 5) || stratum == 0 || stratum > 15) {
                return false;
            }
            long originate = readTimestamp(data, 24);
            long receive = readTimestamp(data, 32);
            long transmit = readTimestamp(data, 40);
            long offset = ((receive - originate) + (transmit - responseTime)) / 2;
            ntpTimeAtSync = responseTime + offset;
            elapsedAtSync = responseTicks;
            available = true;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean sync(String host, int timeoutMs) {
        return sync(host, NTP_PORT, timeoutMs);
    }

    public boolean isAvailable() {
        return available;
    }

    /** NTP time now; the system time while no server has answered. */
    public long getNtpTimeMillis() {
        if (!available) {
            return System.currentTimeMillis();
        }
        return ntpTimeAtSync + (SystemClock.elapsedRealtime() - elapsedAtSync);
    }

    public long getCurrentTimeMillis() {
        return getNtpTimeMillis();
    }

    /** Forgets the last sync. */
    public void reset() {
        available = false;
    }

    private static long readTimestamp(byte[] b, int offset) {
        long seconds = read32(b, offset);
        long fraction = read32(b, offset + 4);
        return (seconds - SECONDS_1900_TO_1970) * 1000L + (fraction * 1000L) / 0x100000000L;
    }

    private static long read32(byte[] b, int offset) {
        return ((long) (b[offset] & 0xff) << 24) | ((long) (b[offset + 1] & 0xff) << 16)
                | ((long) (b[offset + 2] & 0xff) << 8) | (long) (b[offset + 3] & 0xff);
    }

    private static void writeTimestamp(byte[] b, int offset, long time) {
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
