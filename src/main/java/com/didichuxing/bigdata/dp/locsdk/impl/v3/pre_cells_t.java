package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** A cached cell as sent to the network location service: dt is its age in seconds. */
public class pre_cells_t {
    public long mcc;
    public long mnc_sid;
    public long lac_nid;
    public long cellid_bsid;
    public long cid5g;
    public int type;
    public long dt;
    public int rssi;
    public int earfcn;
    public int rsrp;
    public int rsrq;
    public int pci;
    public long timeDiff;
    public int rssnr;
    public int csiRsrp;
    public int csiRsrq;
    public int csiSinr;
}
