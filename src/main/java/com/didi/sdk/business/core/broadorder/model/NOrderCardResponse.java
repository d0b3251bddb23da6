package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NOrderCardResponse extends BaseNetResponse implements Serializable {

    /**
     * Card payload shares the BroadOrder model with the pull response.
     */
    @SerializedName("data")
    public BroadOrder data;

}
