package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 账单中的一项费用
 */
public class FeeItemInfo implements Serializable {
    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
    @SerializedName("fee_amount")
    public long feeAmount;
    @SerializedName("url")
    public String url;
}
