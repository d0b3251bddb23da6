/*
 * Presents a platform WebResourceRequest through IWebResourceRequest, forwarding the URL, method,
 * headers and flags with null or false fallbacks. Query parameters are derived on demand: the full
 * URL string keys the shared UrlParamPool cache, and a miss is filled by splitting and parsing the
 * URL with AppDebugUtil.
 */
package com.didi.onehybrid.android.wrapper

import android.net.Uri
import android.webkit.WebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.util.AppDebugUtil
import com.didi.onehybrid.util.pool.UrlParamPool

internal class WebResourceRequestImpl(private val origin:WebResourceRequest?):IWebResourceRequest {

    override fun getUrl(): Uri? {
        return origin?.url
    }

    override fun getUrlHost(): String? {
        return origin?.url?.host
    }

    override fun isForMainFrame(): Boolean {
        return origin?.isForMainFrame?:false
    }

    override fun isRedirect(): Boolean {
        return origin?.isRedirect?:false
    }

    override fun hasGesture(): Boolean {
        return origin?.hasGesture()?:false
    }

    override fun getMethod(): String? {
        return origin?.method
    }

    override fun getRequestHeaders(): Map<String, String>? {
        return origin?.requestHeaders
    }

    override fun getRequestQuery(): Map<String, String>? {
        try {
            origin?.url?.let {
                // Parsed query parameters are cached per URL
                var params = UrlParamPool.cache[it.toString()]
                // An empty cached map is treated as a miss as well, so it gets reparsed.
                if (params.isNullOrEmpty()) {
                    val pair = AppDebugUtil.splitUrl(it.toString())
                    // When the split yields no query part, nothing is stored and the null or empty
                    // cached value is returned as is.
                    if (!pair.second.isNullOrEmpty()) {
                        params = AppDebugUtil.parseParams(pair.second)
                        UrlParamPool.cache[it.toString()] = params
                    }
                }
                return params
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
