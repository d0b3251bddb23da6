/*
 * Sends each exception request through an ordered list of interceptors held in a process-wide
 * singleton. handleException wraps the request in a ValueHolder and starts an
 * ExceptionInterceptorChain at index 0. Interceptors added through addExceptionInterceptors run in
 * the order they were added.
 */
package com.didi.drn.exception

import com.didi.drn.exception.interceptor.DefaultExceptionInterceptor
import com.didi.drn.exception.interceptor.ExceptionInterceptor
import com.didi.drn.exception.hundredtwentytwoemcpvzgpa.ExceptionInterceptorChain
import com.didi.drn.exception.hundredtwentytwoemcpvzgpa.ExceptionRequest
import com.didi.drn.exception.interceptor.NetworkExceptionInterceptor
import com.didi.drn.exception.interceptor.SoftExceptionInterceptor
import com.didi.drn.util.holder.ValueHolder

object ExceptionDistributionCenter {
    private val exceptionInterceptorsList = ArrayList<ExceptionInterceptor>()

    //处理异常
    fun handleException(e: ExceptionRequest) {
        //如果没有注册异常拦截器，就注册默认的
        if (exceptionInterceptorsList.isEmpty()) {
            // The three defaults are added only while the list is empty, so registering any
            // interceptor before the first exception means they are never added.
            addExceptionInterceptors(DefaultExceptionInterceptor())
            // 添加网络异常拦截
            addExceptionInterceptors(NetworkExceptionInterceptor())
            // 添加软异常拦截
            addExceptionInterceptors(SoftExceptionInterceptor())
        }

        val newExceptionList = exceptionInterceptorsList
        // 创建拦截器链和请求
        val request = ValueHolder(e)
        val chain = ExceptionInterceptorChain(newExceptionList, 0, request)
        chain.proceed(request)
    }

    fun addExceptionInterceptors(strategy: ExceptionInterceptor) {
        exceptionInterceptorsList.add(strategy)
    }
}
