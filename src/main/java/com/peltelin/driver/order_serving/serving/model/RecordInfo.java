package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单的录音信息；flag为1时可录音
 */
public class RecordInfo implements Serializable {

    public static final int FLAG_RECORDABLE = 1;

    @SerializedName("record_flag")
    public Integer flag;

    public RecordInfo() {
    }

    public RecordInfo(int flag) {
        this.flag = flag;
    }

    public boolean isRecordable() {
        return flag != null && flag == FLAG_RECORDABLE;
    }
}
