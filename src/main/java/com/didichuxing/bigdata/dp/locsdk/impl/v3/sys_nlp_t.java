package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** A cached system network fix: ts in epoch ms when cached, dt its age in seconds at read time. */
public class sys_nlp_t {
    public long ts;
    public long dt;
    public double lon;
    public double lat;
    public double acy;
    public double dir;
    public double spd;
}
