/*
 * Exposes one Retrofit-built bundle service client, using the shared HTTP client and Gson to turn
 * JSON bodies into objects.
 */
package com.draberio.bundle.manager.repo

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitClient {

    private const val BASE_URL = "https://conf.example/"

    /**
     * Built on first access under lazy's default synchronized mode, so concurrent first callers
     * get the same instance.
     */
    val bundleService: BundleApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(HttpRpcClient.okHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BundleApi::class.java)
    }

    /** The bundle service's API, as the repository asks for it. */
    fun service(): BundleApi = bundleService
}
