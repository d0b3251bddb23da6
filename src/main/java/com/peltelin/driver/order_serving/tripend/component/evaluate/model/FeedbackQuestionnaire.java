package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 行程结束页问卷的一道问题
 */
public class FeedbackQuestionnaire implements Serializable {

    @SerializedName("question_id")
    public String questionId;

    @SerializedName("question_body")
    public String questionBody;

    @SerializedName("question_stage")
    public int questionStage;

    /** 0 未回答，1 已回答 */
    @SerializedName("question_answer_status")
    public int questionAnswerStatus;

    @SerializedName("answer_list")
    public List<QuestionItem> answerList;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionBody() {
        return questionBody;
    }

    public int getQuestionStage() {
        return questionStage;
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }

    public List<QuestionItem> getAnswerList() {
        return answerList;
    }
}
