package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A tag shown beside an order's price. */
public class PriceTag implements Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("color")
    public String color;
    @SerializedName("bg_color")
    public String bgColor;
}
