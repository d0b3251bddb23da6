/*
 * Serializable Gson model for one quick-query item: display name, category code, icon, colors and
 * a string type. The class also defines five named string constants for item kinds.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueryItemInfo implements Serializable {
    /**
     * String constants for item kinds. Nothing in this class compares type against them.
     */
    public static final String HOME = "home";
    public static final String COMPANY = "company";
    public static final String POI_COLLECT = "poi_collect";
    public static final String MY_POS = "my_pos";
    public static final String TOP_LIST = "top_list";

    /**
     * JSON key displayname maps to displayName.
     */
    @SerializedName("displayname")
    public  String displayName;

    @SerializedName("category_code")
    public String categoryCode;

    @SerializedName("icon")
    public String icon;

    @SerializedName("content_color")
    public String contentColor;

    @SerializedName("background_color")
    public String backgroundColor;

    /**
     * Free-form string. A value outside the constants above is stored unchanged.
     */
    @SerializedName("type")
    public String type;

    /**
     * The printed label says QueryInfo, not QueryItemInfo.
     */
    @Override
    public String toString() {
        return "QueryInfo{" +
                "displayName='" + displayName + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", icon='" + icon + '\'' +
                ", contentColor='" + contentColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
