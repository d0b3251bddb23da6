package com.draberio.bundle.manager

/**
 * What the bundle manager sends the bundle service about the app: versions, city, access key and
 * token, and any extra parameters.
 */
interface IBundleSDKParams {
    fun getRNVersion(): String
    fun getInterfaceVersion(): String
    fun getAppVersion(): String
    fun getCityId(): Int
    fun getAccessKeyId(): Int
    fun getToken(): String
    fun getExtraParams(): MutableMap<String, Any?>
}
