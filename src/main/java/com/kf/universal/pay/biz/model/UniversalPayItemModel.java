package com.kf.universal.pay.biz.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付页上的一个支付渠道。status：1 选中，2 可选未选中，0 与 4 不可用
 */
public class UniversalPayItemModel implements Serializable {
    @SerializedName("channel_id")
    public int id;
    @SerializedName("icon")
    public String iconURL;
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String descFirstLine;
    @SerializedName("status")
    public int status = 2;
    /** FinPay rows: the merchant, pay limits, cashier app (product line), order and sale scene the FinPay view asks for. */
    @SerializedName("merchant_id")
    public String merchantId;
    @SerializedName("limit_pay")
    public String limitPay;
    @SerializedName("cashier_app_id")
    public String cashierAppId;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("sale_scene")
    public String saleScene;

    public int getStatus() {
        return status;
    }

    /** The selection state (1: selected). */
    public int getSelected() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSelectedState(int state) {
        this.status = state;
    }
}
