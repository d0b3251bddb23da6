package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 账单详情
 */
public class PayBillInfo implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("total_fee")
    public long totalFee;
    @SerializedName("total_fee_text")
    public String totalFeeText;
    @SerializedName("fee_items")
    public List<FeeItemInfo> feeItems;
    @SerializedName("price_explain")
    public PriceExplainInfo priceExplainInfo;

    public static class PriceExplainInfo implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("url")
        public String url;
    }
}
