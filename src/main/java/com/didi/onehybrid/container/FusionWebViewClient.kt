package com.didi.onehybrid.container

import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.core.IWebViewClient
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.CacheRequest
import com.didi.onehybrid.business.function.cache.resourceintercept.ActiveCacheInterceptor
import com.didi.onehybrid.business.function.cache.resourceintercept.HttpResourceInterceptor
import com.didi.onehybrid.business.function.cache.resourceintercept.RealResourceChain
import com.didi.onehybrid.offline.OfflineBundleInterceptor
import com.didi.onehybrid.util.Logger2

/**
 * The container's page client: a page's resources go through the interceptor chain (memory cache,
 * then the offline package, then the container's own fetch of static resources); what the chain
 * does not serve, the web view loads itself.
 */
open class FusionWebViewClient @JvmOverloads constructor(
    private val interceptors: List<WebResourceInterceptor> = listOf(
        ActiveCacheInterceptor(), OfflineBundleInterceptor(), HttpResourceInterceptor()
    )
) : IWebViewClient {

    override fun shouldInterceptRequest(view: IWebView, request: IWebResourceRequest): IWebResourceResponse? {
        val cacheRequest = CacheRequest(request)
        return try {
            RealResourceChain(interceptors, 0, cacheRequest).proceed(cacheRequest)
        } catch (e: Exception) {
            Logger2.logInternal("FusionWebViewClient", "intercept failed ${request.getUrl()}: $e")
            null
        }
    }
}
