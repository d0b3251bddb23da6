package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The award an order carries (award_info). */
public class AwardInfo implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("amount")
    public String amount;
    @SerializedName("icon")
    public String icon;
}
