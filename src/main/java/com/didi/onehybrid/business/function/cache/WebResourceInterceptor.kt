/*
 * Defines a chain of interceptors for web resource loads. Each interceptor gets a Chain and reads
 * the current request from it. It then either returns an ICacheWebResource itself or passes a
 * request on through proceed.
 */
package com.didi.onehybrid.business.function.cache

import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import com.didi.onehybrid.business.function.cache.resource.ICacheRequest
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import java.io.IOException

interface WebResourceInterceptor {

    @Throws(IOException::class)
    fun intercept(chain: Chain): ICacheWebResource?

    @Deprecated(level = DeprecationLevel.WARNING, message = "replace with intercept(chain: Chain): IWebResourceResponse", replaceWith = ReplaceWith("intercept(chain: Chain)"))
    fun intercept(view: IWebView?, resourceRequest: IWebResourceRequest?): IWebResourceResponse? {
        // This default returns null, so implementers only have to override the chain-based
        // intercept.
        return null
    }

    interface Chain {

        /**
         * This can throw any Exception, which is broader than the IOException declared on
         * intercept.
         */
        @Throws(Exception::class)
        fun proceed(request: ICacheRequest): ICacheWebResource?
        fun request(): ICacheRequest

        /** The same request, as a property. */
        val request: ICacheRequest
    }

}
