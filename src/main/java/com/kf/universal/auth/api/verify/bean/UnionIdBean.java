package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of the WeChat code exchange: the user's openid under the app. */
public class UnionIdBean implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    public Data data;

    public static class Data implements Serializable {
        public String openid;
        public String unionid;
    }
}
