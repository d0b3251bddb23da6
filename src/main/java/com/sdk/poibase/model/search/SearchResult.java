/*
 * Serializable result handed back from a search page: the chosen POI with its parent, optional
 * way-point info, top-list jump info and the recommendation and collection flags. It also carries
 * the request code and the open-address key the caller used, and string constants name result
 * kinds and an extra key. toString covers type, address, way points, the flags, jump type, request
 * code and key, but leaves out topListInfo, searchParam and openType.
 */
package com.sdk.poibase.model.search;

import com.sdk.poibase.AddressParam;

import java.io.Serializable;

public class SearchResult implements Serializable {


    public static final int DEFAULT_TYPE = 1;

    private static final long serialVersionUID = -1740750775605478279L;

    public static final String EXTRA_SEARCH_RESULT = "ExtraSearchResult";
    /**
     * 搜索界面
     */
    public static final String SEARCH_RESULT = "search_result";
    
    /**
     * top_list
     */
    public static final String TYPE_TOP_LIST = "top_list";

    /**
     * 导航栏
     */
    public static final String TYPE_NAV = "nav";

    /**
     * 线路
     */
    public static final String TYPE_LINE = "line";
    
    public static final String DETAIL = "detail";

    /**
     * top_list 的跳转信息
     */
    public SearchRecommendInfo topListInfo;
    /**
     * 搜索结果列表的搜索Poi
     */
    public RpcPoiWithParent address;
    /**
     * 途经点信息
     */
    public WayPointInfo wayPointInfo;

    /**
     * 推荐的Poi
     */
    public boolean isRec;
    public boolean isCollection;



    public AddressParam searchParam;

    public String jumpType;

    public String openType;

    /**
     * 请求码
     */
    public int requestCode;

    /**
     * 当前搜索页面的openAddressKey
     */
    public String openAddressKey;

    /**
     * 语音搜索
     */
    public static final String VOICE_ASSISTANT = "voice_assistant";

    @Override
    public String toString() {
        return "SearchResult{" +
                "type=" + type +
                ", address=" + address +
                ", wayPointInfo=" + wayPointInfo +
                ", isRec=" + isRec +
                ", isCollection=" + isCollection +
                ", jumpType='" + jumpType + '\'' +
                ", requestCode=" + requestCode +
                ", openAddressKey=" + openAddressKey +
                '}';
    }

    /**
     * Although declared after toString, this is set at construction like any field initializer, so
     * type starts as DEFAULT_TYPE (1) unless a caller overwrites it.
     */
    public int type = DEFAULT_TYPE;

}
