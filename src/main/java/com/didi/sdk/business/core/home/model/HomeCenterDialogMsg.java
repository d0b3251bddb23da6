package com.didi.sdk.business.core.home.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the home centre-dialog push (DMC type 991003): the dialog itself as JSON text.
 */
public class HomeCenterDialogMsg {

    @SerializedName("msg_json")
    public String msgJson;

    public String getMsgJson() {
        return msgJson;
    }
}
