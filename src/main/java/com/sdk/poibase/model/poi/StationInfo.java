package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A station (airport, railway station) the pick-up page may offer; defaultelected "1" marks the
 * one chosen by default.
 */
public class StationInfo implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("defaultelected")
    public String defaultelected;
}
