package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 担保支付信息
 */
public class GuarantyObject implements Serializable {
    @SerializedName("text")
    public String text;
}
