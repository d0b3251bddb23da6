/*
 * Serializable Gson model for a tappable item: icon, text content, a url, and string-typed type
 * and layout_type values.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JumpInfo implements Serializable {

    @SerializedName("icon")
    public String icon;
    @SerializedName("content")
    public String content;
    /**
     * Kept as a String, so values from the JSON are not checked or converted.
     */
    @SerializedName("type")
    public String type;
    @SerializedName("url")
    public String url;
    @SerializedName("layout_type")
    public String layoutType;

    @Override
    public String toString() {
        return "JumpInfo{" +
                "icon='" + icon + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", layoutType='" + layoutType + '\'' +
                '}';
    }
}
