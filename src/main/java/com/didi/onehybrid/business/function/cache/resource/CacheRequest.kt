package com.didi.onehybrid.business.function.cache.resource

import android.net.Uri
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.util.MimeUtils

/**
 * A page's resource request for the interceptors; static resources fetched with GET are cached
 * under their address.
 */
class CacheRequest(private val request: IWebResourceRequest) : ICacheRequest {

    override fun getUrl(): Uri? = request.getUrl()

    override fun getUri(): Uri? = request.getUrl()

    override fun getMethod(): String = request.getMethod() ?: "GET"

    override fun getHeaders(): Map<String, String> = request.getRequestHeaders() ?: emptyMap()

    override fun getCacheKey(): String {
        val url = getUrl()?.toString() ?: return ""
        return if (getMethod().equals("GET", true) && MimeUtils.isCacheable(url)) url else ""
    }
}
