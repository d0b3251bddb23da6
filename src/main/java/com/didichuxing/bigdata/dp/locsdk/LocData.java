package com.didichuxing.bigdata.dp.locsdk;

/**
 * One candidate position answered by the network location service, with how sure the service is
 * of it (confidence) and how likely the move from the last fix is (transprob).
 */
public class LocData {
    /** The position in GCJ-02 as the service answers it, and its error radius (m). */
    public double lon;
    public double lat;
    public float accuracy;
    /** Where the position came from ("nlp", or "gps" when the service echoed a GPS fix). */
    public String provider;
    public float confidence;
    public float transprob;
    /** Wall-clock time of the fix (ms). */
    public long timestamp;
    /** When the fix was taken on the elapsed-realtime clock (ms). */
    public long elapsedRealtime;
}
