package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * 收银台信息
 */
public class PayInfo implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("total_fee_text")
    public String totalFeeText;
    @SerializedName("should_pay_fee")
    public long shouldPayFee;
    @SerializedName("pay_fee_text")
    public String payFeeText;
    @SerializedName("fee_items")
    public List<FeeItemInfo> feeItems;
    @SerializedName("pay_channels")
    public List<UniversalPayItemModel> payChannels;
    @SerializedName("goods")
    public GoodsInfo goodsInfo;
    @SerializedName("pay_status")
    public int payStatus;
}
