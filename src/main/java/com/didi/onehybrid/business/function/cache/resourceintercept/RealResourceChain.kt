/*
 * Runs interceptors in list order, each receiving a chain one step further on so it can delegate
 * by calling proceed. With two interceptors, a chain at index 0 calls interceptor 0 with chain 1;
 * if that calls proceed, interceptor 1 gets chain 2, whose proceed returns null.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.ICacheRequest
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.Logger2
import java.io.IOException

class RealResourceChain(private val interceptors: List<WebResourceInterceptor>,
        private val index: Int,
        override val request: ICacheRequest) :WebResourceInterceptor.Chain  {

    override fun request(): ICacheRequest = request

    private val TAG = "RealResourceChain"

    @Throws(IOException::class)
    override fun proceed(request: ICacheRequest): ICacheWebResource? {
        if (index >= interceptors.size) return null

        // The next chain carries the request passed here, so an interceptor can swap the request
        // for those after it.
        val next = RealResourceChain(interceptors, index + 1, request)

        val interceptor = interceptors[index]

        Logger2.logInternal(TAG,"Chain--- "+interceptor.javaClass.name + " proceed start ...")
        val response = interceptor.intercept(next)
        Logger2.logInternal(TAG,"Chain--- "+interceptor.javaClass.name + " proceed end ,response is null ${response == null} ...")
        return response
    }
}
