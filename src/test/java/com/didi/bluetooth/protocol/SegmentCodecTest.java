package com.didi.bluetooth.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.bluetooth.protocol.gps.GpsData;
import com.didi.bluetooth.protocol.hundredtwentytwotbrzim.SegmentCodec;
import com.didi.bluetooth.protocol.hundredtwentytwotbrzim.SegmentUtils;
import com.didi.bluetooth.protocol.verify.VerifyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SegmentCodecTest {

    private static byte[] join(List<byte[]> segments) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] s : segments) {
            out.write(s, 0, s.length);
        }
        return out.toByteArray();
    }

    private static GpsData fix() {
        GpsData gps = new GpsData();
        gps.type = ProtocolType.TYPE_GPS_EXT;
        gps.longitude = 116.397470;
        gps.latitude = 39.908823;
        gps.accuracy = 4.5f;
        gps.speed = 12.25f;
        gps.bearing = 271f;
        gps.time = 1_765_700_000_123L;
        gps.source = 2;
        gps.extra = "order-1024";
        return gps;
    }

    @Test
    public void aLocationSplitIntoPacketsComesBackWhateverTheirOrder() {
        List<byte[]> segments = SegmentCodec.encode(fix(), null);
        assertTrue(segments.size() > 1);
        for (byte[] s : segments) {
            assertTrue(s.length <= SegmentUtils.MAX_PACKET);
        }
        List<byte[]> shuffled = new ArrayList<>(segments);
        Collections.reverse(shuffled);

        GpsData back = (GpsData) SegmentCodec.decode(join(shuffled), null);
        assertEquals(ProtocolType.TYPE_GPS_EXT, back.getType());
        assertEquals(116.397470, back.longitude, 0);
        assertEquals(39.908823, back.latitude, 0);
        assertEquals(4.5f, back.accuracy, 0);
        assertEquals(12.25f, back.speed, 0);
        assertEquals(271f, back.bearing, 0);
        assertEquals(1_765_700_000_123L, back.time);
        assertEquals(2, back.source);
        assertEquals("order-1024", back.extra);
    }

    @Test
    public void aMissingOrForeignSegmentYieldsNothing() {
        List<byte[]> segments = SegmentCodec.encode(fix(), null);
        List<byte[]> missing = new ArrayList<>(segments.subList(1, segments.size()));
        assertNull(SegmentCodec.decode(join(missing), null));

        List<byte[]> other = SegmentCodec.encode(fix(), null);
        List<byte[]> mixed = new ArrayList<>(segments);
        mixed.set(0, other.get(0));
        assertNull(SegmentCodec.decode(join(mixed), null));

        byte[] cut = join(segments);
        byte[] shorter = new byte[cut.length - 3];
        System.arraycopy(cut, 0, shorter, 0, shorter.length);
        assertNull(SegmentCodec.decode(shorter, null));
    }

    @Test
    public void plainGpsAndVerifyMessagesRoundTripAndUnknownTypesDoNot() {
        GpsData gps = fix();
        gps.type = ProtocolType.TYPE_GPS;
        GpsData plain = (GpsData) ProtocolCodec.decode(ProtocolCodec.encode(gps, null), null);
        assertEquals(ProtocolType.TYPE_GPS, plain.getType());
        assertEquals(gps.time, plain.time);
        assertNull(plain.extra);

        VerifyData v = new VerifyData();
        v.token = "司机-42";
        VerifyData back = (VerifyData) SegmentCodec.decode(join(SegmentCodec.encode(v, null)), null);
        assertEquals("司机-42", back.token);

        assertNull(ProtocolCodec.decode(new byte[]{99, 1, 2}, null));
        assertNull(ProtocolCodec.encode(null, null));
    }
}
