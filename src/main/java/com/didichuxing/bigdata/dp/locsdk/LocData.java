package com.didichuxing.bigdata.dp.locsdk;

/**
 * One candidate position answered by the network location service, with how sure the service is
 * of it (confidence) and how likely the move from the last fix is (transprob).
 */
public class LocData {
    public float confidence;
    public float transprob;
    /** Wall-clock time of the fix (ms). */
    public long timestamp;
    /** When the fix was taken on the elapsed-realtime clock (ms). */
    public long elapsedRealtime;
}
