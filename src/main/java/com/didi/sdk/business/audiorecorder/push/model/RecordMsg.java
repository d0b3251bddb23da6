/*
 * Serializable Gson model pairing an order id with a driver audio status; a missing status key
 * leaves the int at 0.
 */
package com.didi.sdk.business.audiorecorder.push.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordMsg implements Serializable {
    @SerializedName("order_id")
    public String orderId;

    @SerializedName("driver_audio_status")
    public int driver_audio_status;

}
