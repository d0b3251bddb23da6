package com.didi.drn.download.pkg.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Fetches a bundle zip by its path.
 */
interface DownloadApi {
    @Streaming
    @GET
    fun download(@Url path: String): Call<ResponseBody>
}
