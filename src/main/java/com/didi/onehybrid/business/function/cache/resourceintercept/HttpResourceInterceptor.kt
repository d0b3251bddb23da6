package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.CacheWebResponse
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.model.FusionHttpRequest
import com.didi.onehybrid.resource.HttpRequestCaller
import com.didi.onehybrid.util.MimeUtils

/**
 * The last link: fetches a cacheable resource itself (so the links before it can keep it);
 * anything else is left to the web view.
 */
class HttpResourceInterceptor(private val caller: HttpRequestCaller = HttpRequestCaller.DEFAULT()) : WebResourceInterceptor {

    override fun intercept(chain: WebResourceInterceptor.Chain): ICacheWebResource? {
        val request = chain.request()
        if (request.getCacheKey().isEmpty()) return null
        val url = request.getUrl()?.toString() ?: return null
        val response = caller.callHttpRequest(FusionHttpRequest(url, request.getHeaders())) ?: return null
        return CacheWebResponse().apply {
            setMimeType(MimeUtils.getMimeType(url))
            setEncoding("UTF-8")
            setStatusCodeAndReasonPhrase(response.code, response.message ?: "OK")
            setResponseHeaders(response.headers)
            setData(response.body)
            setSource(2)
        }
    }
}
