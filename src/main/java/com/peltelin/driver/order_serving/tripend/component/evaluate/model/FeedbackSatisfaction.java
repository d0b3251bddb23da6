package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 司机对本单乘客的满意度评价
 */
public class FeedbackSatisfaction implements Serializable {

    @SerializedName("title_evaluate")
    public String titleEvaluate;

    /** 0 未评价，1 已评价 */
    @SerializedName("is_replied")
    public int isReplied;

    @SerializedName("content_evaluate_collection")
    public List<ContentEvaluate> contentEvaluateCollection;
}
