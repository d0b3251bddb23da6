package com.didi.sdk.business.core.safety.net

import com.didi.sdk.business.api.ApiConfig
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the safety endpoints, on the network layer's shared HTTP client and the app's
 * business host.
 */
class RetrofitWrapperNode private constructor() {

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(withSlash(ApiConfig.getInstance().getBaseUrl()))
            .client(HttpRpcClient.okHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> createRabit(service: Class<T>): T = retrofit.create(service)

    private fun withSlash(url: String): String = if (url.endsWith("/")) url else "$url/"

    companion object {
        private val INSTANCE by lazy { RetrofitWrapperNode() }

        @JvmStatic
        fun getInstance(): RetrofitWrapperNode = INSTANCE
    }
}
