package com.didi.payment.sign.sdk.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of withholdSign: errno 0 with the channel's sign parameters or a page to open.
 */
public class SignResult {
    public int errno;
    public String errmsg;
    @SerializedName("sign_param")
    public String signParam;
    @SerializedName("sign_url")
    public String signUrl;
    @SerializedName("polling_times")
    public int pollingTimes;
    @SerializedName("polling_frequency")
    public int pollingFrequency;
}
