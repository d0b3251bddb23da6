package com.sdk.poibase.model.endInfor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Parking information of a destination.
 */
public class DestationParkInfor implements Serializable {
    @SerializedName("park_name")
    public String parkName;
    @SerializedName("park_text")
    public String parkText;
}
