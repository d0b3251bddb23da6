package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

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

    /** 卡片上的途经点 */
    @SerializedName("stopover_point_card")
    public StopoverPointCard stopoverPointCard;

    /** 卡片上的新终点 */
    @SerializedName("destination_point_card")
    public DestinationPointCard destinationPointCard;

    /** 卡片说明文案，{}内高亮 */
    @SerializedName("show_content")
    public String showContent;

    /** 答复按钮：高亮的为同意，其他为拒绝 */
    @SerializedName("buttons")
    public ArrayList<InterceptDialogButtonInfo> buttons;

    /** 服务端下发的拦截弹框 */
    @SerializedName("hook_info")
    public DialogServiceProvider.DialogInfo hookInfo;

    public static class InterceptDialogButtonInfo implements Serializable {
        @SerializedName("text")
        public String text;

        @SerializedName("is_highlight")
        public boolean is_highlight;

        /** 倒计时秒数展示在这个按钮上 */
        @SerializedName("show_count_down")
        public boolean show_count_down;
    }

    public static class StopoverPointCard implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("sub_title1")
        public String subTitle1;

        @SerializedName("sub_title2")
        public String subTitle2;

        /** 至少有一行途经点地址 */
        public boolean isValid() {
            return !isEmpty(subTitle1) || !isEmpty(subTitle2);
        }
    }

    public static class DestinationPointCard implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("sub_title")
        public String subTitle;

        public boolean isValid() {
            return !isEmpty(subTitle);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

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
