package com.didichuxing.bigdata.dp.locsdk;

/** Data shapes the location SDK hands to business code. */
public final class LocDataDef {
    private LocDataDef() {
    }

    /** One wifi access point of a scan: its MAC (bssid), name, signal level (dBm), whether the phone is connected to it, and the scan's age (ms). */
    public static class LocWifiInfo {
        public String mac;
        public String ssid;
        public int level;
        public boolean connect;
        public long time_diff;

        public LocWifiInfo(String mac, String ssid, int level, boolean connect, long timeDiff) {
            this.mac = mac;
            this.ssid = ssid;
            this.level = level;
            this.connect = connect;
            this.time_diff = timeDiff;
        }

        /** "mac,level" as business logs carry it. */
        public String getSummary() {
            return mac + "," + level;
        }
    }
}
