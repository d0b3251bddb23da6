package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** A cached answer of the network location service: its best candidate, how long the request took and its types. */
public class pre_didi_nlp_t {
    public double lon;
    public double lat;
    public double acy;
    public double conf;
    public long elapse_time;
    public int type;
    public int re_type;
    public long ts;
    public long dt;

    public pre_didi_nlp_t(double lon, double lat, double acy, double conf, long elapseTime, int type, int reType, long ts) {
        this.lon = lon;
        this.lat = lat;
        this.acy = acy;
        this.conf = conf;
        this.elapse_time = elapseTime;
        this.type = type;
        this.re_type = reType;
        this.ts = ts;
    }
}
