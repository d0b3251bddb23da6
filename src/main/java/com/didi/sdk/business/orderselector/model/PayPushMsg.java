/*
 * Gson-mapped push message that adds an order id, read from JSON key "oid", to the shared network
 * response type.
 */
package com.didi.sdk.business.orderselector.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayPushMsg extends BaseNetResponse implements Serializable {
    @SerializedName("oid")
    public String oid;
}
