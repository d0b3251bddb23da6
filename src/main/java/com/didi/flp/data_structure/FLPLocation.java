package com.didi.flp.data_structure;

/**
 * A fused fix of the FLP engine: its provider, its wall-clock timestamp and when it was taken on
 * the elapsed-realtime clock (ms), which LocNTPHelper rebases onto NTP time.
 */
public class FLPLocation {
    private String provider;
    private long timestamp;
    private long elapsedRealtime;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public void setElapsedRealtime(long elapsedRealtime) {
        this.elapsedRealtime = elapsedRealtime;
    }
}
