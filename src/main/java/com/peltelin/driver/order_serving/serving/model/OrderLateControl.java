package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 迟到管控：司机接驾迟到时展示的提示
 */
public class OrderLateControl implements Serializable {

    @SerializedName("is_late")
    public int isLate;

    @SerializedName("late_text")
    public String lateText;

    /** 迟到的截止时间戳（秒） */
    @SerializedName("late_time")
    public long lateTime;

    public boolean isLate() {
        return isLate == 1;
    }
}
