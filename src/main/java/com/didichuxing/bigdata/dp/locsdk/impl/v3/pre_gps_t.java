package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** A cached GPS fix: ts in epoch ms when cached, dt its age in seconds at read time. */
public class pre_gps_t {
    public long ts;
    public long dt;
    public double lon;
    public double lat;
    public double acy;
    public double dir;
    public double spd;
    public int sat_num;
}
