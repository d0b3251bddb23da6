package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务中状态栏的消息盒子（dGetMsgBox），也由push下发
 */
public class MsgBoxData extends BaseNetResponse {

    @SerializedName("data")
    public GetMsgBox data;

    public static class StatisticsContent implements Serializable {
        @SerializedName("msg_event_id")
        public String msg_event_id;

        @SerializedName("statis_params")
        public String statis_params;
    }

    public static class GetMsgBox implements Serializable {
        /** 消息对应的订单状态，旧状态的消息不再展示 */
        @SerializedName("status")
        public int status;

        @SerializedName("scene_id")
        public int sceneId;

        @SerializedName("text")
        public String text;

        @SerializedName("tts")
        public String tts;

        @SerializedName("voice_url")
        public String voiceUrl;

        @SerializedName("broadcast_type")
        public int broadcast_type;

        @SerializedName("statistics_content")
        public StatisticsContent statistics_content;
    }
}
