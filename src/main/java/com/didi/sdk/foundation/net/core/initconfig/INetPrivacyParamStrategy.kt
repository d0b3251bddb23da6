package com.didi.sdk.foundation.net.core.initconfig

/**
 * Decides which headers and parameters of a request are privacy data to remove, and which ones
 * to add, per request URL.
 */
interface INetPrivacyParamStrategy {
    /** Whether any header rule applies to the URL. */
    fun hasPrivacyHeaderConfig(url: String): Boolean

    /** Whether any parameter rule applies to the URL. */
    fun hasPrivacyParamConfig(url: String): Boolean

    fun shouldRemovePrivacyHeader(headerKey: String, url: String): Boolean

    fun shouldRemovePrivacyParam(paramKey: String, url: String): Boolean

    fun getAddHeaderParam(url: String): MutableMap<String, Any?>

    fun getAddPrivacyParam(url: String): MutableMap<String, Any?>
}
