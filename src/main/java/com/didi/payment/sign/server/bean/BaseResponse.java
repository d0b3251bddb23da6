package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The wallet server's answer head: errno 0 is success. */
public class BaseResponse implements Serializable {
    @SerializedName("errno")
    public int errno;
    @SerializedName("errmsg")
    public String errmsg;

    public boolean isSuccess() {
        return errno == 0;
    }
}
