package com.didichuxing.bigdata.dp.locsdk;

/** One observed cell (cell global identity) with its signal values, as sent for network location. */
public class Cgi {
    public static final int TYPE_GSM = 1;
    public static final int TYPE_CDMA = 2;
    public static final int TYPE_WCDMA = 3;
    public static final int TYPE_LTE = 4;
    public static final int TYPE_NR = 5;

    public int type;
    /** Country and network codes as the telephony service reports them (digits). */
    public String mcc;
    public String mnc_sid;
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

    /** The same cell: type, codes, area and cell id all equal (signal values may differ). */
    public boolean isSameCell(Cgi other) {
        return other != null && type == other.type && android.text.TextUtils.equals(mcc, other.mcc)
                && android.text.TextUtils.equals(mnc_sid, other.mnc_sid) && lac_nid == other.lac_nid
                && cid_bid == other.cid_bid && cid_bid_5g == other.cid_bid_5g;
    }

    @Override
    public String toString() {
        return "Cgi{type=" + type + ", mcc=" + mcc + ", mnc=" + mnc_sid + ", lac=" + lac_nid + ", cid=" + cid_bid
                + ", sig=" + sig + "}";
    }
}
