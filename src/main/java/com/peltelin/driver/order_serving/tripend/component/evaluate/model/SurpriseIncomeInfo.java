package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 行程结束页的惊喜收入信息
 */
public class SurpriseIncomeInfo implements Serializable {

    public String title;

    public String amount;

    @SerializedName("sub_title")
    public String subTitle;

    @SerializedName("icon_url")
    public String iconUrl;

    public String getAmount() {
        return amount;
    }
}
