package com.didi.drn.download.pkg

import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit

/** The download's Retrofit builder and response under the names the downloader calls. */
internal fun Retrofit.Builder.hundredtwentytwotbrzim(client: OkHttpClient): Retrofit.Builder = client(client)

internal fun Response<*>.hundredtwentytwoemcpvzgpa(): Int = code()
