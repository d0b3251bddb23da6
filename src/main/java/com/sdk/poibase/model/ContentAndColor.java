package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A text with its colours; contentattribute colours parts of the text (location, length, color).
 */
public class ContentAndColor implements Serializable {
    @SerializedName("content")
    public String content;
    @SerializedName("content_color")
    public String contentColor;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("border_color")
    public String borderColor;
    @SerializedName("under_line_color")
    public String underLineColor;
    @SerializedName("contentattribute")
    public List<ContentAttribute> contentattribute;

    public static class ContentAttribute implements Serializable {
        @SerializedName("location")
        public int location;
        @SerializedName("length")
        public int length;
        @SerializedName("color")
        public String color;
    }

    @Override
    public String toString() {
        return "ContentAndColor{content='" + content + "', contentColor='" + contentColor
                + "', backgroundColor='" + backgroundColor + "'}";
    }
}
