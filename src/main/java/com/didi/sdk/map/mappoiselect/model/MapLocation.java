package com.didi.sdk.map.mappoiselect.model;

/** A position the departure page works with: latitude, longitude (degrees) and altitude (metres). */
public class MapLocation {
    public double lat;
    public double lng;
    public double altitude;

    public MapLocation() {
    }

    public MapLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
