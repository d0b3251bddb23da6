package com.didi.bluetooth.protocol.gps;

import com.didi.bluetooth.protocol.ProtocolType;
import com.didi.bluetooth.protocol.base.BaseBLEData;

/** A location fix sent to or from the paired device; TYPE_GPS_EXT also carries a text extra. */
public class GpsData extends BaseBLEData {
    public int type = ProtocolType.TYPE_GPS;
    public double longitude;
    public double latitude;
    public float accuracy;
    public float speed;
    public float bearing;
    public long time;
    public byte source;
    public String extra;

    @Override
    public int getType() {
        return type;
    }
}
