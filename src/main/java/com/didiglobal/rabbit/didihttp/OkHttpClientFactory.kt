package com.didiglobal.rabbit.didihttp

import didihttp.DidiHttpClient
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal object OkHttpClientFactory {
    private val base by lazy { OkHttpClient() }

    /** An OkHttp client with the didihttp client's timeouts, sharing one connection pool. */
    fun create(client: DidiHttpClient): OkHttpClient = base.newBuilder()
        .connectTimeout(client.connectTimeoutMillis().toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(client.readTimeoutMillis().toLong(), TimeUnit.MILLISECONDS)
        .build()
}
