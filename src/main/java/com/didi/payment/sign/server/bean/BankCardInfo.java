package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The bank cards bound for auto pay (query_list). */
public class BankCardInfo extends BaseResponse {
    @SerializedName("data")
    public List<Card> cards;

    public static class Card {
        @SerializedName("card_category")
        public String cardCategory;
        @SerializedName("bank_name")
        public String bankName;
        @SerializedName("card_suffix")
        public String cardSuffix;
        @SerializedName("auto_pay")
        public int autoPay;
    }
}
