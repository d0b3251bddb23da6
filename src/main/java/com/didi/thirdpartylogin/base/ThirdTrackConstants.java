/*
 * String names for tracking events and parameter keys. Nothing checks them, so only their values
 * matter.
 */
package com.didi.thirdpartylogin.base;

public class ThirdTrackConstants {

    public static final String PAGE_VIEW = "pageview";

    public static final String CLICK = "click";

    public static final String EVENT = "event";

    public static final String WOATER = "woater";

    public static final String SCENE = "scene";

    public static final String ERRNO = "errno";

    public static final String ELAPSE = "elapse";

    public static final String COST = "cost";

    /**
     * Same value as COST, so a parameter put under either key overwrites the other in one map.
     */
    public static final String COST_ALIAS = "cost";

    public static final String SUPPLIER = "supplier";

    public static final String TOKEN_FROM = "token_from";

    public static final String PRE_STATE = "pre_state";

    public static final String PREFETCH_NUMBER_STATE = "prefetch_number_state";

    public static final String PRENUMBER_SCENE = "prenumber_scene";

    /**
     * 获取流水号的埋点
     */
    public static final String PRENUMBER_BT = "pub_passport_prenumber_bt";
    /**
     * Unlike PRENUMBER_BT, these two values have no "pub_" prefix.
     */
    public static final String PRENUMBER_EL = "passport_prenumber_el";
    public static final String AKEY_TOKEN_EL = "passport_akey_token_el";


    //登录SDK-运营商检测-开始
    public static final String CHECK_SW = "pub_pas_one_click_login_check_sw";
    //登录SDK-运营商检测-失败
    public static final String CHECK_WRG_SW = "pub_pas_one_click_login_checkwrg_sw";

    //登录SDK-预取号-开始
    public static final String PREFETCH_NUMBER = "prefetch_number";
    //登录SDK-预取号-成功
    public static final String PREFETCH_NUMBER_OK_SW = "pub_one_click_login_prefetch_numberok_sw";
    //登录SDK-预取号-失败
    public static final String PREFETCH_NUMBER_WRG_SW = "pub_one_click_login_prefetch_numberwrg_sw";

    //登陆SDK-获取授权码-成功
    public static final String TOKEN_OK_SW = "pub_pas_one_click_login_token_ok_sw";
    //登陆SDK-获取授权码-失败
    public static final String TOKEN_WRG_SW = "pub_pas_one_click_login_token_wrg_sw";

}
