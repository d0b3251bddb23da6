/*
 * Gson model of one recommendation entry: a display name read from short_name, a cid and a
 * sub_entry string. String constants name the recommendation kinds.
 */
package com.sdk.poibase.model.search;

import com.google.gson.annotations.SerializedName;

public class SearchRecommendInfo {
    /**
     * 推荐阴影
     */
    public static final String RECOMMEND_SHADING = "recommend_shading";

    /**
     * 地址推荐搜索功能
     */
    public static final String SUG_QUERY_SEARCH = "sug_query_search";

    /**
     * 推荐按钮
     */
    public static final String RECOMMEND_BUTTON = "recommend_button";

    /**
     * 推荐搜索历史记录模块
     */
    public static final String RECOMMEND_HISTORY_TYPE = "recommend_history";

    /**
     * 地址推荐搜索功能类型
     */
    public static final String SUG_QUERY_SUGGESTION_TYPE = "sug_query_suggestion";

    /**
     * 主推信息显示名称
     */
    @SerializedName("short_name")
    public String displayName;

    @SerializedName("cid")
    public String cid;

    /**
     * The value form of SerializedName maps only sub_entry here, with no alternate keys.
     */
    @SerializedName(value = "sub_entry")
    public String subEntry;
}
