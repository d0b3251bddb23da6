/*
 * Gson-mapped data for a third-party checkout: sale scene, cashier app id, merchant id, order id
 * and an int limit_pay value.
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdSdkInfo implements Serializable {

    @SerializedName("sale_scene")
    public int saleScene;                   // 服务下单业务值

    // 服务端返回的收银台AppID
    @SerializedName("cashier_app_id")
    public String cashierAppId;

    @SerializedName("merchant_id")
    public String merchantId;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("limit_pay")
    public int limitPay;  //  限制支付
}
