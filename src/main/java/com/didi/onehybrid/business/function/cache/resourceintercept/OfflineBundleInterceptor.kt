/*
 * Sends each request on through the chain unchanged and returns whatever the next stage yields.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource

class OfflineBundleInterceptor : WebResourceInterceptor {

    private val TAG = "OfflineBundleInterceptor"

    override fun intercept(chain: WebResourceInterceptor.Chain): ICacheWebResource? {

        val request = chain.request()
        // A null url falls back to an empty string, so url is never null.
        val url = request.url?.toString() ?: ""

        url.length
        // The same request object is passed on, so later stages see it unmodified.
        return chain.proceed(request)
    }


}
