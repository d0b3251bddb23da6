package com.didi.map.sdk.assistant.orange;

/** A position the page gives the assistant. */
public class Latlng {
    public double lat;
    public double lng;

    public Latlng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
