package com.peltelin.driver.order_serving.serving.component.scenecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 场景卡片右侧的权益卡：文案、颜色、图标与背景
 */
public class RightCard implements Serializable {

    @SerializedName("content")
    public String content;

    @SerializedName("text_color")
    public String textColor;

    @SerializedName("highlight_color")
    public String highlightColor;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("background_url")
    public String backgroundUrl;

    public String getContent() {
        return content;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }
}
