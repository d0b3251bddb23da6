package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import java.io.Serializable;

/**
 * Extra data of a POI: the bubbles and cards shown for it on the map and its recommendation tag.
 */
public class RpcPoiExtendInfo implements Serializable {
    @SerializedName("start_bubble_info")
    public StartBubbleInfo startBubbleInfo;
    @SerializedName("dropoff_bubble_info")
    public StartBubbleInfo dropOffBubbleInfo;
    @SerializedName("dropoff_card_info")
    public StartBottomCardInfo dropOffCardInfo;
    @SerializedName("enable_enter_confirm_dropoff_page")
    public int enableEnterConfirmDropOffPage;
    @SerializedName("rec_tag")
    public RecTag recTag;

    /** Label drawn next to a recommended POI. */
    public static class RecTag extends RpcPoiBaseInfoTag {
        @SerializedName("content_color")
        public String contentColor;
        @SerializedName("background_color")
        public String backgroundColor;
        @SerializedName("border_color")
        public String borderColor;
        @SerializedName("border_width")
        public float borderWidth;
    }
}
