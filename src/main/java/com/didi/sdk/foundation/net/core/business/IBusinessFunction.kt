package com.didi.sdk.foundation.net.core.business

/** Business rules of the network layer: which headers and parameters are removed for a URL. */
interface IBusinessFunction {
    fun shouldRemoveHeaderUrl(url: String): Boolean

    fun shouldRemoveHeader(key: String, url: String): Boolean

    fun shouldRemoveParamUrl(url: String): Boolean

    fun shouldRemoveParam(key: String, url: String): Boolean
}
