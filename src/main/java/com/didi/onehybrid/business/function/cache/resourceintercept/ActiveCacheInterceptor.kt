/*
 * Serves web resources from the in-memory LRU cache held by ActiveLruCacheManager, keyed by the
 * request's cache key. A hit returns at once without calling chain.proceed, so later interceptors
 * never run; a miss runs the rest of the chain and stores any non-null result.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.Logger2

class ActiveCacheInterceptor : WebResourceInterceptor {

    private val TAG = "ActiveCacheInterceptor"

    override fun intercept(chain: WebResourceInterceptor.Chain): ICacheWebResource? {
        val webResourceRequest = chain.request
        // Used only in log lines.
        val uuid = webResourceRequest.getUri()?.toString()
        val cacheKey = webResourceRequest.cacheKey
        var resource: ICacheWebResource? = null
        // An empty key skips both the lookup and the store.
        if (cacheKey.isNotEmpty()) {
            resource = ActiveLruCacheManager.get(cacheKey)
            if (resource != null) {
                Logger2.logInternal(TAG, "Activate cache is hit $uuid")
                resource.setSource(5)
                return resource
            }
        }
        resource = chain.proceed(webResourceRequest)
        if (cacheKey.isNotEmpty() && resource != null) {
            Logger2.logInternal(TAG, "Activate cache put $uuid")
            ActiveLruCacheManager.put(cacheKey, resource)
        }
        return resource
    }

}
