/*
 * Runs exception interceptors in list order, using one immutable chain object per position. Each
 * interceptor can end the walk by returning its own response, or continue it by calling proceed on
 * the chain it receives.
 */
package com.didi.drn.exception.interceptor

import com.didi.drn.util.DRNLog
import com.didi.drn.util.interceptor.Request
import com.didi.drn.util.interceptor.Response

class ExceptionInterceptorChainImpl(
    private val interceptors: List<ExceptionInterceptor>,
    private val index: Int,
    private val request: Request<ExceptionRequest>
) : ExceptionInterceptorChain {

    private val TAG: String = "ExceptionInterceptorCha"

    override fun request(): Request<ExceptionRequest> {
        return request
    }

    // Hands the request to the interceptor at index, passing it a chain that starts at the next one.
    override fun proceed(request: Request<ExceptionRequest>): Response<Boolean> {
        // Past the end of the list, including when the list is empty, the chain answers false;
        // with two interceptors, index 2 lands here.
        if (index >= interceptors.size) {
            return Response(false)
        }
        // The next chain carries the request passed to this call, so an interceptor can hand on a
        // different request than the one it received.
        val next = ExceptionInterceptorChainImpl(interceptors, index + 1, request)
        val interceptor = interceptors[index]

        DRNLog.info(TAG, "Chain--- ${interceptor.javaClass.name} proceed start ...")
        val response = interceptor.intercept(next)
        DRNLog.info(TAG, "Chain--- ${interceptor.javaClass.name} proceed end ,response is null ${response} ...")
        return response
    }
}
