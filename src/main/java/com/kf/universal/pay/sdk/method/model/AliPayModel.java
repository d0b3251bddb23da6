/*
 * Gson-mapped holder for the pay_string that is passed on to launch Alipay.
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AliPayModel implements Serializable {
    @SerializedName("pay_string")
    public String payString;   // 支付宝服务端返回的需要走调起支付宝操作的数据
}
