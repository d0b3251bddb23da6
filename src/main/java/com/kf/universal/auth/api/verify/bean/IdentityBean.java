package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of the identity check: whether the channel's account belongs to the verified person (1). */
public class IdentityBean implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("identity_exist")
    public int idnetityExist;
}
