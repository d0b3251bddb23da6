package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 账单中的一项费用
 */
public class FeeItemInfo implements Serializable {
    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
    @SerializedName("fee_amount")
    public long feeAmount;
    @SerializedName("url")
    public String url;

    /** The deduction channel of a deduction row (coupon, balance, times card, package); 0 for a fee. */
    @SerializedName("deduction_channel")
    public int deductionChannel;
    @SerializedName("deduction_status")
    public int deductionStatus;
    @SerializedName("brand_coupon_id")
    public String brandCouponId;
    @SerializedName("deduction_id")
    public String deductionId;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("tag_url")
    public String tagUrl;
    /** 1: the user may check or uncheck the row. */
    @SerializedName("checkable")
    public int checkable;
    /** 1: the row is checked. */
    @SerializedName("select_status")
    public int selectStatus;
}
