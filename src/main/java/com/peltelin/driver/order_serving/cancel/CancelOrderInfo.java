/*
 * Holds cancel-button data that Gson fills from JSON and that Java serialization can carry.
 */
package com.peltelin.driver.order_serving.cancel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelOrderInfo implements Serializable {

    @SerializedName("cancel_button_text")
    public String mCancelButtonText;

    @SerializedName("cancel_order_url") //取消订单的链接
    public String mCancelButtonUrl;

    /**
     * Filled from rest_cancel_count; it stays 0 when that key is absent.
     */
    @SerializedName("rest_cancel_count")
    public int mCancelEnableCount;

}
