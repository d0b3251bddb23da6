package com.didi.sdk.business.core.msg.api.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a message tab, with the tabs the message centre shows.
 */
public class PagerInfo extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("list")
        public List<HomeMsg> mList;

        @SerializedName("tabs")
        public List<Tab> mTabDatas;
    }

    public static class Tab {
        @SerializedName("type")
        public int type;

        @SerializedName("name")
        public String name;

        @SerializedName("unread")
        public int unread;
    }
}
