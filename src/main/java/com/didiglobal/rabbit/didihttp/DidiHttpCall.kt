package com.didiglobal.rabbit.didihttp

import com.didiglobal.rabbit.didihttp.ReceiveDidiHttp.onFail
import com.didiglobal.rabbit.didihttp.ReceiveDidiHttp.onResponse
import didihttp.Call
import didihttp.Request
import didihttp.Response
import okhttp3.OkHttpClient

/** A didihttp call carried out by OkHttp. */
class DidiHttpCall(client: OkHttpClient, private val request: Request, okHttpRequest: okhttp3.Request) : Call {
    val okHttpCall: okhttp3.Call = client.newCall(okHttpRequest)

    override fun request() = request

    override fun execute(): Response {
        try {
            val response = okHttpCall.execute()
            return Response(request, response.code(), response.body()).also { request.onResponse(okHttpCall.hashCode(), it) }
        } catch (t: Throwable) {
            request.onFail(okHttpCall.hashCode(), t)
            ReceiveDidiHttp.redirect?.onFail(request, t)
            throw t
        }
    }
}
