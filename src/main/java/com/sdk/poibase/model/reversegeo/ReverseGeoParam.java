package com.sdk.poibase.model.reversegeo;

/** What a reverse geo request asks about: the point, and the map and SDK that ask. */
public class ReverseGeoParam {
    public double lat;
    public double lng;
    public String mapType;
    public String sdkVersion;
}
