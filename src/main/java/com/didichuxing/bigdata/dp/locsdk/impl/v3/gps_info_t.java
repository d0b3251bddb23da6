package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** A cached position (order point, wifi fix, drift or valid fix): ts in epoch ms, dir in degrees, spd in m/s. */
public class gps_info_t {
    public long ts;
    public double lon;
    public double lat;
    public double acy;
    public double dir;
    public double spd;
    /** Coordinate type of lon/lat (DIDILocation.COORDINATE_TYPE_*). */
    public int coordinate;

    /** One line for the log: position, accuracy, direction, speed and time. */
    public String toLogString() {
        return "gps_info{lon=" + lon + ", lat=" + lat + ", acy=" + acy + ", dir=" + dir + ", spd=" + spd
                + ", coord=" + coordinate + ", ts=" + ts + "}";
    }
}
