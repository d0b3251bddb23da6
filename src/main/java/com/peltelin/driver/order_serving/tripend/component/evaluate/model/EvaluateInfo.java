package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 行程结束页的评价信息
 */
public class EvaluateInfo implements Serializable {

    @SerializedName("feedback_change_text")
    public String feedbackChangeText;

    /** 满意度评价；有问卷时只用于“查看评价”入口 */
    @SerializedName("feedback_satisfaction")
    public FeedbackSatisfaction feedbackSatisfaction;

    /** 问卷问题，非空时优先于满意度评价展示 */
    @SerializedName("feedback_questionnaire_list")
    public List<FeedbackQuestionnaire> feedbackQuestionnaireList;
}
