package com.didi.bluetooth.protocol.gps;

import com.didi.bluetooth.protocol.ProtocolType;
import com.didi.bluetooth.protocol.base.BaseBLEData;
import com.didi.bluetooth.protocol.base.BleCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** The GPS fix followed by [extra length 2][extra UTF-8]. */
public class GpsExtCodec implements BleCodec {

    @Override
    public byte[] encode(BaseBLEData data, String ext) {
        GpsData gps = (GpsData) data;
        byte[] extra = gps.extra == null ? new byte[0] : gps.extra.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(GpsCodec.FIX_SIZE + 2 + extra.length);
        GpsCodec.putFix(b, gps, ProtocolType.TYPE_GPS_EXT);
        b.putShort((short) extra.length);
        b.put(extra);
        return b.array();
    }

    @Override
    public BaseBLEData decode(byte[] data, String ext) {
        ByteBuffer b = ByteBuffer.wrap(data);
        GpsData gps = GpsCodec.readFix(b);
        int len = b.getShort() & 0xffff;
        byte[] extra = new byte[len];
        b.get(extra);
        gps.extra = new String(extra, StandardCharsets.UTF_8);
        return gps;
    }
}
