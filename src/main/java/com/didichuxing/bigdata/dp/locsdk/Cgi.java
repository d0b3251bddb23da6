package com.didichuxing.bigdata.dp.locsdk;

/** One observed cell (cell global identity) with its signal values, as sent for network location. */
public class Cgi {
    public static final int TYPE_GSM = 1;
    public static final int TYPE_CDMA = 2;
    public static final int TYPE_WCDMA = 3;
    public static final int TYPE_LTE = 4;
    public static final int TYPE_NR = 5;

    public int type;
    public int mcc;
    public int mnc_sid;
    public int lac_nid;
    public long cid_bid;
    public long cid_bid_5g;
    public int sig;
    public int pci;
    public int earfcn;
    public int rsrp;
    public int rsrq;
    public int rssnr;
    public int csiRsrp;
    public int csiRsrq;
    public int csiSinr;
    public long detectedTs;
    public long timeDiff;

    @Override
    public String toString() {
        return "Cgi{type=" + type + ", mcc=" + mcc + ", mnc=" + mnc_sid + ", lac=" + lac_nid + ", cid=" + cid_bid
                + ", sig=" + sig + "}";
    }
}
