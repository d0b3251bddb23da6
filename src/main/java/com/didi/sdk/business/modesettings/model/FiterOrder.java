/*
 * Gson model for the order filter settings: a title pair and a FiterItems block holding a list of
 * Switch buttons and traffic-control data. Traffic control nests per-city items, each with two
 * ControlTime limits, a ChooseDateInfo for the selectable dates and an optional BoxInfo dialog.
 * Every nested type is static and Serializable, so the whole tree can be stored or handed on as
 * one object.
 */
package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FiterOrder implements Serializable{

    @SerializedName("title")
    public String title;

    @SerializedName("title_desc")
    public String titleDesc;

    @SerializedName("setting_items")
    public FiterItems settingItems;

    public static class ChooseDateInfo implements Serializable {
        @SerializedName("can_choose_date")//可选时间，没有传默认为与控制时间选择一致
        public long[] canChooseDate;
        /**
         * Units differ from ControlTime.value: these are seconds while that field is milliseconds,
         * so 86400 here matches 86400000 there.
         */
        @SerializedName("selected_date")//已选时间戳(秒)，为时间戳数组，如果为空，则为全部选中
        public long[] selectedDate;
        @SerializedName("control_num")//下拉框最多可选数量
        public int controlNum;
        @SerializedName("no_control_num")//展示其余选中数量
        public int noControlNum;

        @SerializedName("box_info")
        public BoxInfo boxInfo;
    }

    public static class ControlTime implements Serializable {
        @SerializedName("title")//标题
        public String title;
        @SerializedName("default_title")//当controlValue为0时查阅
        public String defaultTitle;
        @SerializedName("value")//控制时间，单位：毫秒, 0：不控制时间，默认0
        public long value;
        @SerializedName("enable")//开关是否点亮
        public int enable;
        @Expose
        public boolean isUpdate;//自定义字段，用于记录CanEmr view是否更新过
    }

    public static class TrafficControlItemData implements Serializable {
        @SerializedName("title")//标题
        public String title;
        @SerializedName("city_id")//城市ID
        public int cityId;
        @SerializedName("item_remind_url")//选项提示，带外链
        public String itemRemindUrl;
        @SerializedName("control_stime")//下班
        public ControlTime controlStime;
        @SerializedName("control_etime")//上班
        public ControlTime controlEtime;
        @SerializedName("choose_date_info")
        public ChooseDateInfo chooseDateInfo;
    }

    public static class TrafficControl implements Serializable {
        @SerializedName("first_open_remind")//关闭提醒页显示文案
        public String firstOpenRemind;
        @SerializedName("item_data")
        public ArrayList<TrafficControlItemData> itemData;
    }

    public static class FiterItems implements Serializable {
        @SerializedName("button_list")
        public ArrayList<Switch> buttonList;
        @SerializedName("traffic_control")
        public TrafficControl trafficControl;
    }

    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;// 使用passenger生效中文案
    public static final int STATE_NEGATIVE_ONE = -1;// 使用业务生效中文案
}
