package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The grab button of an order card as the server words it (bottom_button). */
public class GrabButton implements Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("sub_text")
    public String subText;
    @SerializedName("bg_color")
    public String bgColor;
}
