package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** One position answered by the network location service, in GCJ-02, with its confidence. */
public class location_info_t {
    public double lon_gcj;
    public double lat_gcj;
    public float confidence;
    /** Estimated error radius in metres. */
    public float accuracy;
    /** How the service located the answer (wifi, cell, ...), as it reports it. */
    public int re_type;

    public location_info_t() {
    }

    public location_info_t(double lonGcj, double latGcj, float confidence) {
        this.lon_gcj = lonGcj;
        this.lat_gcj = latGcj;
        this.confidence = confidence;
    }
}
