/*
 * Serves GET requests from a web view through a chain of registered interceptors and records for
 * each URL whether a response was produced. shouldInterceptRequest first asks the settings
 * supervisor whether the URL may be intercepted, then tries the local lookup, which returns null,
 * and then every interceptor the supervisor holds. Any throwable is printed and the call falls
 * back to the base FunctionItem behaviour, as does every request that gets no response.
 */
package com.didi.onehybrid.business.function.cache

import android.content.Context
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import com.didi.onehybrid.business.function.FunctionItem
import com.didi.onehybrid.business.setting.FusionSettingSupervisor
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.logger.Logger2

class ResourceCacheItem(
    private val context: FusionSettingSupervisor,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) : FunctionItem() {
    private val TAG = "ResourceCacheItem"

    override fun shouldInterceptRequest(
        view: IWebView?,
        request: IWebResourceRequest?
    ): IWebResourceResponse? {
        // A null request logs the text null rather than failing, because toString is applied to
        // the nullable url.
        Logger2.logInternal(TAG, "shouldInterceptRequest enter ... ," + "url is " + request?.url.toString())
        try {
            val url = request?.url?.toString()
            // Uppercasing makes the method check case-insensitive, so a request with method "get"
            // is also handled.
            val method = request?.method?.uppercase()
            if ("GET" == method) {
                if (context.canIntercept(view, url)) {
                    val headers = request?.headers
                    var ret: IWebResourceResponse? = null
                    url?.let {
                        ret = interceptRequest(url, headers, view?.activity)
                        if (ret == null) {
                            val interceptors = context.getInterceptors()
                            if (interceptors?.isNotEmpty() == true) {
                                // Every interceptor is called even after one answers, and each
                                // non-null response overwrites ret, so the last answering
                                // interceptor wins.
                                context.getInterceptors().forEach { interceptor ->
                                    interceptor.shouldInterceptRequest(view, request)
                                        ?.also { ret = it }
                                }
                            }
                        }
                        if (ret != null) {
                            fusionRuntimeInfo.markIntercepted(url)
                        } else {
                            fusionRuntimeInfo.markNotIntercepted(url)
                        }
                        if (ret != null) {
                            return ret
                        }
                    }
                }
            }
            // Non-GET requests and URLs the supervisor rejects reach here and are recorded as not
            // intercepted.
            if (url != null) {
                fusionRuntimeInfo.markNotIntercepted(url)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return super.shouldInterceptRequest(view, request)
    }

    // No local resource lookup is done; callers fall back to the registered interceptors.
    private fun interceptRequest(
        url: String?,
        headers: Map<String, String>?,
        context: Context?
    ): IWebResourceResponse? {
        if (url == null) {
            return null
        }
        return null
    }

    companion object {
        private var EXCEPTION_COUNT = 0
    }
}
