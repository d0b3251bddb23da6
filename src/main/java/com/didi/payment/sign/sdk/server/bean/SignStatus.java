package com.didi.payment.sign.sdk.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the status poll and the info query.
 */
public class SignStatus {
    public static final int STATUS_SIGNED = 1;

    public int errno;
    public String errmsg;
    /** 1: signed; other values: not (yet) signed. */
    public int status;
    @SerializedName("channel_id")
    public int channelId;
    @SerializedName("polling_times")
    public int pollingTimes;

    public boolean isSigned() {
        return errno == 0 && status == STATUS_SIGNED;
    }
}
