package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of the channel bind request: the channel's page that binds it. */
public class BindUrlBean implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("bind_url")
    public String bindUrl;
}
