/*
 * Gson mapping of a status check response: data holds an overall status and summary plus a list of
 * items, each with its own status, detail lines and an optional action button. Status fields
 * default to -1, so a response missing them reads as not normal.
 */
package com.didi.sdk.business.statedetect.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 状态检测返回数据的解析类
 */

public class StateDetectResult extends BaseNetResponse implements Serializable {


    /**
     * One check row; its status uses the constants below.
     */
    public static class SubItem {
        public static final int STATUS_NORMAL = 0;
        public static final int STATUS_ERROR = 1;
        public static final int STATUS_WARNING = 2;

        @SerializedName("name")
        public String mName;

        @SerializedName("key")
        public String mKey;

        /**
         * Starts as an empty list so a response without details yields no detail lines.
         */
        @SerializedName("details")
        public List<Detail> mDetails = new ArrayList<>();

        /**
         * -1 matches none of the constants, so a missing status makes isNormal false.
         */
        @SerializedName("status")
        public int mStatus = -1;

        public boolean isNormal() {
            return mStatus == STATUS_NORMAL;
        }

        @SerializedName("action_info")
        public ActionInfo mActionInfo;

    }


    public static class Detail {
        @SerializedName("content")
        public String mContent;
    }

    public static class ActionInfo {
        @SerializedName("text")
        public String buttonText;
        /**
         * Plain int, left at 0 when the JSON omits it.
         */
        @SerializedName("url_type")
        public int urlType;
        @SerializedName("action_url")
        public String actionUrl;
    }


    public static class Data {
        @SerializedName("items")
        public List<SubItem> mSubItems = new ArrayList<>();

        @SerializedName("status")
        public int mStatus = -1;

        @SerializedName("summary")
        public String mSummary;

        /**
         * Same test as SubItem.isNormal, since 0 is STATUS_NORMAL.
         */
        public boolean isNormal() {
            return mStatus == 0;
        }
    }


    /**
     * Null when the response has no data field.
     */
    @SerializedName("data")
    public Data mData;
}
