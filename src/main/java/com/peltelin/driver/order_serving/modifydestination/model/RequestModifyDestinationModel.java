package com.peltelin.driver.order_serving.modifydestination.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 乘客请求修改目的地（推送 msgType 111）：司机在倒计时内答复
 */
public class RequestModifyDestinationModel implements Serializable {

    @SerializedName("oid")
    public String oid;

    @SerializedName("update_id")
    public String updateId;

    @SerializedName("to_name")
    public String toAddress;

    /** 答复倒计时（秒） */
    @SerializedName("count_down")
    public int countDown;

    @SerializedName("tts")
    public String tts;

    /**
     * 解析推送内容，内容为空或格式错误时返回null
     */
    public static RequestModifyDestinationModel parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, RequestModifyDestinationModel.class);
        } catch (Exception e) {
            return null;
        }
    }
}
