package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The price row of an order card: up to three texts at fixed places; when position2 is empty or
 * "0" the card shows position1 only.
 */
public class PriceInfo implements Serializable {
    @SerializedName("position1")
    public String position1;
    @SerializedName("position2")
    public String position2;
    @SerializedName("position3")
    public String position3;
}
