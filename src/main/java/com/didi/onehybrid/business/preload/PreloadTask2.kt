package com.didi.onehybrid.business.preload

import android.net.Uri
import com.didi.onehybrid.business.function.cache.resource.ICacheRequest
import com.didi.onehybrid.business.function.cache.resourceintercept.ActiveCacheInterceptor
import com.didi.onehybrid.business.function.cache.resourceintercept.ActiveLruCacheManager
import com.didi.onehybrid.business.function.cache.resourceintercept.HttpResourceInterceptor
import com.didi.onehybrid.business.function.cache.resourceintercept.RealResourceChain
import com.didi.onehybrid.offline.OfflineBundleInterceptor
import com.didi.onehybrid.util.MimeUtils
import com.didi.onehybrid.util.logger.Logger2
import com.didi.onehybrid.util.thread.ThreadUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Resources a page asks to have ready before they are used: fetched in the background through the
 * container's interceptors (offline package, then network), so that the memory cache serves them
 * when a page loads them.
 */
object PreloadTask2 {

    private const val TAG = "PreloadTask2"

    private val preloading = ConcurrentHashMap.newKeySet<String>()

    @JvmStatic
    fun load(url: String) {
        if (isCached(url) || !preloading.add(url)) return
        ThreadUtil.execute(Runnable {
            try {
                val request = object : ICacheRequest {
                    override fun getUrl(): Uri = Uri.parse(url)
                    override fun getUri(): Uri = getUrl()
                    override fun getMethod(): String = "GET"
                    override fun getHeaders(): Map<String, String> = emptyMap()
                    override fun getCacheKey(): String = if (MimeUtils.isCacheable(url)) url else ""
                }
                val interceptors = listOf(ActiveCacheInterceptor(), OfflineBundleInterceptor(), HttpResourceInterceptor())
                val resource = RealResourceChain(interceptors, 0, request).proceed(request)
                Logger2.logInternal(TAG, "preload $url ${if (resource != null) "cached" else "not cacheable"}")
            } catch (e: Exception) {
                Logger2.logInternal(TAG, "preload $url failed: $e")
            } finally {
                preloading.remove(url)
            }
        })
    }

    @JvmStatic
    fun isCached(url: String): Boolean = ActiveLruCacheManager.get(url) != null

    @JvmStatic
    fun isPreloading(url: String): Boolean = preloading.contains(url)
}
