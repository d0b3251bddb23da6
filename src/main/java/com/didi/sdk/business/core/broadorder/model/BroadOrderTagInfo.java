package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.tools.utils.CountDownFormatter;
import com.didi.sdk.tools.widgets.tag.TagEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BroadOrderTagInfo implements TagEntity, Serializable {

    /**
     * Used as the default display time when expire_time is absent from the JSON.
     */
    public final static int DEFAULT_EXPIRE_TIME = 10_000;


    /**
     * 标签icon的url
     */
    @SerializedName(value = "tag_icon_url", alternate = "icon")
    public String tagIconUrl;

    /**
     * 标签文本内容
     */
    @SerializedName(value = "text")
    public String tagText;

    /**
     * 标签 文字颜色
     */
    @SerializedName(value = "text_color")
    public String textColor;

    /**
     * 标签背景颜色
     */
    @SerializedName(value = "background_color")
    public String tagBackgroundColor;

    /**
     * 标签背景 渐变方式（起始）颜色
     */
    @SerializedName(value = "background_color_start")
    public String tagBackgroundColorStart;

    /**
     * 标签背景 渐变方式（结束）颜色
     */
    @SerializedName(value = "background_color_end")
    public String tagBackgroundColorEnd;

    /**
     * 边框颜色
     */
    @SerializedName(value = "border_color")
    public String borderColor;

    /**
     * 标签背景图片地址
     */
    @SerializedName(value = "backgroud_pic_url")
    public String backgroudPicUrl;


    /**
     * 标签展示时间
     */
    @SerializedName(value = "expire_time")
    public int expireTime = DEFAULT_EXPIRE_TIME;


    @Override
    public String optIconUrl() {
        return tagIconUrl;
    }

    @Override
    public String optText() {
        return tagText;
    }

    @Override
    public String optTextColor() {
        return textColor;
    }

    @Override
    public String[] optBackgroundColors() {
        // Precedence: solid color, then the start+end gradient, then whichever single gradient end
        // is present; returns null if none is set, so callers must handle null.
        if (!CountDownFormatter.isEmpty((CharSequence) this.tagBackgroundColor)) {    // 具有纯色
            return new String[]{tagBackgroundColor};
        } else if (!CountDownFormatter.isEmpty((CharSequence) this.tagBackgroundColorStart) &&
                !CountDownFormatter.isEmpty((CharSequence) this.tagBackgroundColorEnd)) {  // 具有渐变配色
            return new String[]{tagBackgroundColorStart, tagBackgroundColorEnd};
        } else if (!CountDownFormatter.isEmpty((CharSequence) this.tagBackgroundColorStart)) { // 具有渐变配色 单 1
            return new String[]{tagBackgroundColorStart};
        } else if (!CountDownFormatter.isEmpty((CharSequence) this.tagBackgroundColorEnd)) {   // 具有渐变配色 单 2
            return new String[]{tagBackgroundColorEnd};
        }

        return null;
    }

    // A broadcast-order tag has no corner radius or highlight of its own.
    @Override
    public Integer optTagRadius() {
        return null;
    }

    @Override
    public String optHighlightText() {
        return null;
    }

    @Override
    public String optHighlightTextColor() {
        return null;
    }

    @Override
    public String toString() {
        return "BroadOrderTagInfo{" +
                "tagIconUrl='" + tagIconUrl + '\'' +
                ", tagText='" + tagText + '\'' +
                ", textColor='" + textColor + '\'' +
                ", tagBackgroundColor='" + tagBackgroundColor + '\'' +
                ", tagBackgroundColorStart='" + tagBackgroundColorStart + '\'' +
                ", tagBackgroundColorEnd='" + tagBackgroundColorEnd + '\'' +
                ", borderColor='" + borderColor + '\'' +
                ", backgroudPicUrl='" + backgroudPicUrl + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
