package com.sdk.poibase.model.city;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city of the city list; cities are told apart by cityId.
 */
public class RpcCity implements Serializable {
    @SerializedName("cityid")
    public int cityId;
    @SerializedName("name")
    public String name;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;

    @Override
    public String toString() {
        return "RpcCity{cityId=" + cityId + ", name='" + name + "'}";
    }
}
