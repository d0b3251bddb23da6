package com.didi.casper.core.network

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File
import java.io.IOException

/** Casper's requests: card info and template downloads. */
object CANetwork {
    private val client by lazy { HttpRpcClient.okHttpClient() }

    @JvmStatic
    fun postJson(url: String, body: JSONObject): Result<JSONObject> = runCatching {
        val request = Request.Builder().url(url)
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} $url")
            JSONObject(response.body()!!.string())
        }
    }

    @JvmStatic
    fun getJson(url: String): Result<JSONObject> = runCatching {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} $url")
            JSONObject(response.body()!!.string())
        }
    }

    /** Downloads url to target. */
    @JvmStatic
    fun download(url: String, target: File): Result<DownloadResponse> = runCatching {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} $url")
            target.parentFile?.mkdirs()
            target.outputStream().use { out -> response.body()!!.byteStream().copyTo(out) }
        }
        DownloadResponse(target.absolutePath)
    }
}
