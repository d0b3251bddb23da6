/*
 * Lists string keys that name the page a search was opened from; PageCodes uses START_DESTINATION
 * for its type-1 case. The class also holds a separate integer constant for the degrees in a full
 * circle.
 */
package com.sdk.address.util;

/**
 * 不同页面使用的搜索页来源key
 */
public class PageEntranceKeys {


    public final static String START_DESTINATION = "startdestination";
    public final static String INDV_DESTINATION = "'indvdestination";
    public final static String SETTING_PAGE = "setting_page";//设置页
    public final static String HOMEPAGE = "homepage";
    public final static String PICKUP_CONFIRM = "pickupconfirm";
    public final static String CHECK_PAGE = "'checkpage";
    public final static String SEARCH_SECOND_PAGE = "search_second_page_entrance";
    // 结构化文字列表点击
    public final static String SEARCH_LIST_ITEM_CLICK = "search_list_item_click_entrance";
    //结构化文字marker整块点击
    public final static String SEARCH_MARKER_CLICK = "search_marker_click_entrance";

    // 整圆角度
    public static final int FULL_CIRCLE_DEGREES = 360;


}
