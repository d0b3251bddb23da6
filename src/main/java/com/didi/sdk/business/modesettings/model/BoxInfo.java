/*
 * Gson model for a dialog box: title and body text, a list of buttons (each with its own link,
 * highlight switch and click tracking event), and a tracking event for when the box is shown. Both
 * classes are Serializable, so a parsed box can sit inside the other Serializable models that hold
 * it.
 */
package com.didi.sdk.business.modesettings.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxInfo implements Serializable {

    @SerializedName("title")
    public String title;


    @SerializedName("desc")
    public String desc;

    @SerializedName("button_list")
    public ArrayList<ButtonInfo> buttonList;

    /**
     * The JSON key is literally "key", which does not match the field name, so changing the
     * annotation stops this field from being filled.
     */
    @SerializedName("key")
    public String remindFlag;

    @SerializedName("show_cancel_button")
    public int showCancelButton;

    @SerializedName("page_show_event")
    public DialogServiceProvider.DialogInfo.TrackEvent pageShowEvent;

    @SerializedName("opportunity")
    public int opportunity;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 3;

    public static final String remindFlagKey = "edit_dest_remind_flag";
    public static final String overFlagKey = "edit_dest_over_flag";
    public static final String priceRuleFlagKey = "edit_dest_price_rule_flag";

    public static class ButtonInfo implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("type")
        public int type;
        @SerializedName("link")
        public String link;
        @SerializedName("highlight")//是否需要高亮显示的开关，1：需要显示高亮，0：不需要显示高亮，默认不传就是不需要显示高亮
        public int highlight;
        @SerializedName("click_event")
        public DialogServiceProvider.DialogInfo.TrackEvent clickEvent;
    }
}
