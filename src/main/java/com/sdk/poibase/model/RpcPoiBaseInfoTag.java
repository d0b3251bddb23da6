package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A label the backend attaches to a POI (for example "hot"); only its name is read.
 */
public class RpcPoiBaseInfoTag implements Serializable {
    @SerializedName("name")
    public String name;

    @Override
    public String toString() {
        return "RpcPoiBaseInfoTag{name='" + name + "'}";
    }
}
