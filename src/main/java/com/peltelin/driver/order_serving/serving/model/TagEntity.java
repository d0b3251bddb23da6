/*
 * Gson fills the public fields from the JSON keys named in each @SerializedName. The overridden
 * opt accessors then serve these values through TagInfoProvider, and any of them may return null.
 * Only the background colours are derived: a two-colour gradient wins over a single colour. Corner
 * radius and highlighted text are always null.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtils;

import hu.TagInfoProvider;

import org.jetbrains.annotations.Nullable;

public class TagEntity implements TagInfoProvider {

    @SerializedName("tag_icon_url")
    public String iconUrl;

    @SerializedName("text")
    public String text;

    @SerializedName("text_color")
    public String textColor;

    @SerializedName("background_color")
    public String backgroundColor;

    @SerializedName("background_color_start")
    public String backgroundColorStart;

    @SerializedName("background_color_end")
    public String backgroundColorEnd;

    /**
     * 高亮文案颜色
     */
    @SerializedName("highlight_text_color")
    public String highlightTextColor;


    @Override
    @Nullable
    public String optHighlightTextColor() {
        return highlightTextColor;
    }

    @Override
    @Nullable
    public String[] optBackgroundColors() {
        // The gradient is used only when both ends are non-empty. For example, start "#FF0000"
        // with an empty end falls through to the single backgroundColor.
        if (!StringUtils.isEmpty(backgroundColorStart) && !StringUtils.isEmpty(backgroundColorEnd)) {
            return new String[]{backgroundColorStart, backgroundColorEnd};
        }
        if (!StringUtils.isEmpty(backgroundColor)) {
            return new String[]{backgroundColor};
        }
        // Null when none of the three colour fields holds text.
        return null;
    }

    @Override
    @Nullable
    public String optIconUrl() {
        return iconUrl;
    }

    @Override
    @Nullable
    public String optText() {
        return text;
    }

    @Override
    @Nullable
    public String optTextColor() {
        return textColor;
    }



    /** The server sets no corner radius for these tags: the tag view's default. */
    @Override
    @Nullable
    public Integer optTagRadius() {
        return null;
    }

    /** No part of the text is highlighted. */
    @Override
    @Nullable
    public String optHighlightText() {
        return null;
    }

    @Override
    public String toString() {
        // The label reads "TagInfo", and highlightTextColor is not printed.
        return "TagInfo{" +
                "iconUrl='" + iconUrl + '\'' +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", backgroundColorStart='" + backgroundColorStart + '\'' +
                ", backgroundColorEnd='" + backgroundColorEnd + '\'' +
                '}';
    }
}
