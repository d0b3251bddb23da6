/*
 * Holds the commute settings parsed by Gson from a response's data object: suggested arrival times
 * for work and home, three 0/1 switches with their texts, and a boolean that controls the switch
 * reminder. It is Serializable and has a toString for logging.
 */
package com.sdk.poibase.model.commute;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommuteInfo implements Serializable {

    /**
     * Gson matches the JSON key in the annotation, not the field name, so the field can be renamed
     * safely but the annotation string cannot.
     */
    @SerializedName("commute_push_switch")
    public int isTripMessageTipsOpen; // 推送开关，0表示关闭 1表示开启
    @SerializedName("towork_time")   //公司建议到达时间
    public String toWorkTime;
    @SerializedName("tohome_time")   //回家建议到达时间
    public String toHomeTime;
    @SerializedName("traffic_notification_switch")
    public int trafficNotificationSwitch;  //  是否接收路况大面积拥堵提醒 0：关闭 1：打开
    @SerializedName("traffic_notification_text")
    public String trafficNotificationText;
    @SerializedName("hailing_notification_switch")
    public int hailingNotificationSwitch;  // 是否接收叫车提醒 0：关闭 1：打开
    @SerializedName("hailing_notification_text")
    public String hailingNotificationText;
    /**
     * Unlike the int switches, this flag is a JSON boolean, and it stays false when the key is
     * missing.
     */
    @SerializedName("show_commute_switch")
    public boolean showCommuteSwitch; // 开关提醒，true则显示开关提醒，false不显示开关提醒

    /**
     * Prints isTripMessageTipsOpen last even though it is declared first; every field is included.
     */
    @Override
    public String toString() {
        return "CommuteInfo{"
                + "toWorkTime='" + toWorkTime + '\''
                + ", toHomeTime='" + toHomeTime + '\''
                + ", trafficNotificationSwitch=" + trafficNotificationSwitch
                + ", trafficNotificationText='" + trafficNotificationText + '\''
                + ", hailingNotificationSwitch=" + hailingNotificationSwitch
                + ", hailingNotificationText='" + hailingNotificationText + '\''
                + ", showCommuteSwitch=" + showCommuteSwitch
                + ", isTripMessageTipsOpen=" + isTripMessageTipsOpen
                + '}';
    }
}
