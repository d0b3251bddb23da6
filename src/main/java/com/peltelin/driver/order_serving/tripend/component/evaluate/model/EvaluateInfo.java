package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 行程结束页的评价信息
 */
public class EvaluateInfo implements Serializable {

    @SerializedName("feedback_change_text")
    public String feedbackChangeText;
}
