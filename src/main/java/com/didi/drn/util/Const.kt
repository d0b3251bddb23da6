/*
 * Holds the string constants for DRN routing and monitoring. These are the drn scheme with its
 * host and page paths used to recognise and route URLs, the base bundle name and prefix, and
 * camel-case timing keys for page open, engine, bundle and render stages. The rest are
 * drn_-prefixed tracking ids with matching *_NAME display labels.
 */
package com.didi.drn.util

/**
 * def：常量类
 */
object Const {
    const val SCHEME_DRN = "drn"

    const val CONST_BASE_BUNDLE_NAME = "drn-base"
    const val SCHEME_DRN_HOST = "router"
    const val PAGE_FCP_NAME = "FCP"
    const val FCP = "FCP"
    const val RENDER_START = "renderStart"
    const val BIZ_BUNDLE_LOAD_START = "bizBundleLoadStart"
    const val BIZ_BUNDLE_REQUEST_START = "bizBundleRequestStart"
    const val BIZ_BUNDLE_REQUEST_END = "bizBundleRequestEnd"
    const val BIZ_BUNDLE_LOAD_END = "bizBundleLoadEnd"
    const val BASE_BUNDLE_LOAD_START = "baseBundleLoadStart"
    const val BASE_BUNDLE_LOAD_END = "baseBundleLoadEnd"

    const val CONST_IS_FATAL = "isFatal"
    const val GET_ENGINE_START = "getEngineStart"
    const val GET_ENGINE_END = "getEngineEnd"
    const val PAGE_VIEW = "pageView"
    const val RENDER_FINISH = "renderFinish"
    const val TRACK_END = "end"
    const val OPEN_PAGE_START = "openPageStart"

    const val CONST_BASE_BUNDLE_PREFIX = "drn_base"
    const val PAGE_FCP = "page_fcp"



    /**
     * Each id here has a *_NAME label below with the same stem, for example BUNDLE_LOAD_BASE and
     * BUNDLE_LOAD_BASE_NAME.
     */
    const val BUNDLE_FETCH_BIZ = "drn_bundle_fetch_biz"
    const val BUNDLE_DOWNLOAD_BIZ = "drn_bundle_download_biz"
    const val BUNDLE_LOAD_BIZ = "drn_bundle_load_biz"
    const val BUNDLE_DOWNLOAD_BASE = "drn_bundle_download_base"
    const val BUNDLE_LOAD_BASE = "drn_bundle_load_base"

    const val BUNDLE_FETCH_BIZ_NAME = "Biz Bundle 下载"
    const val BUNDLE_DOWNLOAD_BIZ_NAME = "Biz Bundle 下载"
    const val BUNDLE_LOAD_BIZ_NAME = "Biz Bundle 加载"
    const val BUNDLE_DOWNLOAD_BASE_NAME = "Base Bundle 下载"
    const val BUNDLE_LOAD_BASE_NAME = "Base Bundle 加载"

    const val PAGE_VIEW_NAME = "页面访问"
    const val PAGE_QUIT_NAME = "页面退出"
    const val PAGE_QUIT = "drn_page_quit"

    /**
     * The fragment path begins with the page path, so a prefix test against /page also accepts
     * /page/fragment.
     */
    const val SCHEME_DRN_PATH = "/page"
    const val SCHEME_DRN_FRAGMENT_PATH = "/page/fragment"

}
