package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of the sign-result request (event sign_result): errno 0 means a success dialog is to be shown. */
public class SignSucDialogResponse implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    /** The reward shown after a successful sign; null when there is none. */
    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("button_text")
        public String buttonText;
        /** An http(s) page or a route the button opens. */
        @SerializedName("link_url")
        public String linkUrl;
    }
}
