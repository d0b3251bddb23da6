package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** A cached position (order point, wifi fix, drift or valid fix): ts in epoch ms, dir in degrees, spd in m/s. */
public class gps_info_t {
    public long ts;
    public double lon;
    public double lat;
    public double acy;
    public double dir;
    public double spd;
}
