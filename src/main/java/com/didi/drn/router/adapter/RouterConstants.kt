/*
 * Names shared by the router: the query parameters it reads from DRN links, the keys it writes
 * into the launch Bundle, and the container activity class it loads by name.
 */
package com.didi.drn.router.adapter

object RouterConstants {

    //Bundle内部值使用
    const val DRN_INSTANCE_CONFIG = "DRN_INSTANCE_CONFIG";
    /**
     * Holds the delegate lookup key, whether it was generated or taken from drnDelegate.
     */
    const val DRN_CONTAINER_DELEGATE = "DRN_CONTAINER_DELEGATE";
    /**
     * Read as true only when its value is exactly 1.
     */
    const val DRN_IS_NEW_BUNDLE_MANAGER_PARAM = "isNewBundleManager";

    //路由参数

    //drn标识参数名
    const val DRN: String = "drn"

    //原始url
    const val DRN_URL_PARAM: String = "drnUrl"

    //dev environment
    const val DRN_DEV_PATH = "dev"

    //路由跳转
    const val SCHEME_DRN_HOST: String = "router"
    const val SCHEME_DRN_PATH: String = "/page"
    const val DRN_BUNDLE_PARAM: String = "drnBundle"
    const val DRN_PAGE_PARAM: String = "drnPage"
    /**
     * A comma-separated list; each element is URL-decoded on its own.
     */
    const val DRN_URLS_PARAM: String = "drnURLs"

    //default container
    const val DRN_DEFAULT_CONTAINER: String = "com.didi.drn.container.DRNActivity"

    //路由跳转代理方式
    const val DRN_DELEGATE_PARAM: String = "drnDelegate"
}
