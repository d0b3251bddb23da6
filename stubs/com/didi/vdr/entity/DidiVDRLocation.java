// Stand-in for the VDR (dead-reckoning) engine's location type: the native VDR SDK is not served.
package com.didi.vdr.entity;

/** One dead-reckoned position of the VDR engine. */
public class DidiVDRLocation {
    public double longitude;
    public double latitude;
    public float bearing;
    public float speed;
    public float accuracy;
    public long timestamp;

    public DidiVDRLocation(double longitude, double latitude, float bearing, float speed, float accuracy, long timestamp) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.bearing = bearing;
        this.speed = speed;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }
}
