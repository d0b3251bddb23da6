package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.ArrayList;
import java.util.List;

/** What the network location service is asked with: the scanned wifis, the serving and neighbour cells, recent fixes. */
public class LocationServiceRequest {
    /** ValidFlagEnum ordinal: which of wifis and cells the request holds. */
    public int valid_flag;
    public long timestamp;
    public List<wifi_info_t> wifis = new ArrayList<>();
    public cell_info_t cell = new cell_info_t();
    public List<gps_info_t> gps = new ArrayList<>();
    /** The system network fix, when one is known (WGS-84). */
    public gps_info_t sys_nlp;

    public static class wifi_info_t {
        public String mac;
        public String ssid;
        public int level;
        public int frequency;
    }

    public static class cell_info_t {
        public int type;
        public long mcc;
        public long mnc_sid;
        public long lac_nid;
        public long cellid_bsid;
        public int rssi;
        public List<pre_cells_t> neighcells = new ArrayList<>();
    }
}
