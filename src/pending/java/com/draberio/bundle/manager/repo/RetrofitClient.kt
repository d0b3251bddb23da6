package com.draberio.bundle.manager.repo

import retrofit2.Retrofit
import retrofit2.hundredtwentytwotbrzim.hundredtwentytwotbrzim.hundredtwentytwotbrzim_2

internal object RetrofitClient {

    private const val BASE_URL = "https://conf.example/"

    /**
     * Built once on first access and then reused for every later call.
     */
    val bundleService: BundleApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(hundredtwentytwotbrzim_2.hundredtwentytwotbrzim())
            .build()
            .create(BundleApi::class.java)
    }
}
