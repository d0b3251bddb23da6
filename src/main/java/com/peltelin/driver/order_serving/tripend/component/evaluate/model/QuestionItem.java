package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 问卷问题的一个答案
 */
public class QuestionItem implements Serializable {

    /** 1 表示已选择该答案 */
    @SerializedName("answer_is_chosen")
    public int answerIsChosen;

    @SerializedName("answer_state")
    public int answerState;

    @SerializedName("answer_text")
    public String answerText;

    public int getAnswerIsChosen() {
        return answerIsChosen;
    }

    public void setAnswerIsChosen(int answerIsChosen) {
        this.answerIsChosen = answerIsChosen;
    }

    public int getAnswerState() {
        return answerState;
    }

    public String getAnswerText() {
        return answerText;
    }
}
