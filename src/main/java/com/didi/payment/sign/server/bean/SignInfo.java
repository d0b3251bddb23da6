package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A contract that can be signed: its channel. */
public class SignInfo implements Serializable {
    @SerializedName("channel_id")
    public int channelId;
}
