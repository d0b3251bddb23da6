package com.didi.bluetooth.protocol.gps;

import com.didi.bluetooth.protocol.ProtocolType;
import com.didi.bluetooth.protocol.base.BaseBLEData;
import com.didi.bluetooth.protocol.base.BleCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** [type 1][lon 8][lat 8][accuracy 4][speed 4][bearing 4][time 8][source 1], big endian. */
public class GpsCodec implements BleCodec {
    static final int FIX_SIZE = 1 + 8 + 8 + 4 + 4 + 4 + 8 + 1;

    @Override
    public byte[] encode(BaseBLEData data, String ext) {
        GpsData gps = (GpsData) data;
        ByteBuffer b = ByteBuffer.allocate(FIX_SIZE).order(ByteOrder.BIG_ENDIAN);
        putFix(b, gps, ProtocolType.TYPE_GPS);
        return b.array();
    }

    @Override
    public BaseBLEData decode(byte[] data, String ext) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        return readFix(b);
    }

    static void putFix(ByteBuffer b, GpsData gps, int type) {
        b.put((byte) type);
        b.putDouble(gps.longitude);
        b.putDouble(gps.latitude);
        b.putFloat(gps.accuracy);
        b.putFloat(gps.speed);
        b.putFloat(gps.bearing);
        b.putLong(gps.time);
        b.put(gps.source);
    }

    static GpsData readFix(ByteBuffer b) {
        GpsData gps = new GpsData();
        gps.type = b.get() & 0xff;
        gps.longitude = b.getDouble();
        gps.latitude = b.getDouble();
        gps.accuracy = b.getFloat();
        gps.speed = b.getFloat();
        gps.bearing = b.getFloat();
        gps.time = b.getLong();
        gps.source = b.get();
        return gps;
    }
}
