/*
 * Gson model for the message box response: data carries the tab list and the message list, and
 * each TabInfo pairs a numeric id with a label and a red-dot count.
 */
package com.peltelin.driver.msg.msgbox.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.msg.db.HomeMsg;

import java.util.List;

public class PagerInfo extends BaseNetResponse{

    @SerializedName("data")
    public Data data;

    public static class Data{
        @SerializedName("box_type_list")
        public List<TabInfo> mTabDatas;
        @SerializedName("message_list")
        public List<HomeMsg> mList;
    }

    public static class TabInfo{
        public static final int NO_ID = -9999;

        /**
         * MsgBoxFragment compares this id with its page type to pick the tab shown first.
         */
        @SerializedName("id")
        public int mTabRequestId;

        /**
         * Has no SerializedName, so Gson maps it from a JSON key literally named mTabCode.
         */
        public String mTabCode;

        @SerializedName("text")
        public String mTabName;

        @SerializedName("num")
        public int mRedDotNumber;


    }
}
