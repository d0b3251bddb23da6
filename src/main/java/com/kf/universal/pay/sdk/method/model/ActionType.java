package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付页上的一个操作按钮
 */
public class ActionType implements Serializable {
    @SerializedName("type")
    public int type;
    @SerializedName("text")
    public String text;
}
