package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 取消订单前的确认信息（dGetPreCancelInfo）：取消原因与取消后果
 */
public class PreCancelInfoResponse extends BaseNetResponse {

    @SerializedName("data")
    public CancelInfo data;

    public static class CancelInfo implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        /** 可选的取消原因 */
        @SerializedName("reason_list")
        public List<String> reasonList;

        /** 今日剩余可取消次数 */
        @SerializedName("rest_cancel_count")
        public int restCancelCount;

        @SerializedName("is_free")
        public int isFree;

        /** 改派挽留信息：有它时先展示取消确认页 */
        @SerializedName("reassign_info")
        public ReassignInfo reassignInfo;

        /**
         * The reassign info of a cancel info in JSON (the page's "params_data"); null when the
         * text does not parse or holds none.
         */
        public static ReassignInfo parseReassignInfo(String cancelInfoJson) {
            if (cancelInfoJson == null || cancelInfoJson.isEmpty()) {
                return null;
            }
            try {
                CancelInfo info = new Gson().fromJson(cancelInfoJson, CancelInfo.class);
                return info == null ? null : info.reassignInfo;
            } catch (JsonParseException | IllegalStateException e) {
                return null;
            }
        }

        public static class ReassignInfo implements Serializable {
            @SerializedName("page_icon")
            public String pageIcon;

            @SerializedName("reassign_title")
            public String reassignTitle;

            /** 挽留文案 */
            @SerializedName("retention_msg")
            public String retentionMsg;

            @SerializedName("reassign_explain_msg")
            public List<String> reassignExplainMsg;

            @SerializedName("reassign_rule")
            public ReassignRule reassignRule;

            @SerializedName("reassign_rule_top_right")
            public ReassignRuleTopRight reassignRuleTopRight;

            /** 底部按钮：第一个返回，第二个确认取消 */
            @SerializedName("buttons")
            public List<Button> buttons;

            @SerializedName("is_new_version")
            public boolean isNewVersion;

            public static class ReassignRule implements Serializable {
                @SerializedName("title")
                public String title;
                @SerializedName("icon")
                public String icon;
                @SerializedName("link")
                public String link;
            }

            public static class ReassignRuleTopRight implements Serializable {
                @SerializedName("title")
                public String title;
                @SerializedName("link")
                public String link;
            }

            public static class Button implements Serializable {
                @SerializedName("text")
                public String text;
            }
        }
    }
}
