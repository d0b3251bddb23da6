/*
 * Registers, at most once, a hook on didihttp call creation that decides per request whether to
 * build an OkHttp-backed DidiHttpCall or return null. A request is redirected only when the Rabbit
 * instance is ready and the given Redirect accepts it. The chosen Redirect is also kept in a
 * shared internal field. The response and failure extensions log per call, keyed by the OkHttp
 * call's hash code, with the URL cut down to protocol, host and path.
 */
package com.didiglobal.rabbit.didihttp

import com.didiglobal.rabbit.Rabbit
import com.didiglobal.rabbit.log.Logger
import didihttp.DidiHttpClient
import didihttp.Request
import didihttp.Response
import didihttp.rabbit.Hooks
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient

object ReceiveDidiHttp {
    private const val tag = "ReceiveDidiHttp"

    internal var redirect: Redirect? = null
    private val started = AtomicBoolean(false)

    fun start(redirect: Redirect) {
        // Only the first start call stores the redirect and registers the hook, and later calls do
        // nothing, even with another Redirect.
        if (started.compareAndSet(false, true)) {
            ReceiveDidiHttp.redirect = redirect
            // Hooks didihttp call creation so matching requests are executed through OkHttp instead
            val callFactory = object : Hooks.CallFactory {
                override fun newCall(didiClient: DidiHttpClient, didiRequest: Request): DidiHttpCall? {
                    // Starts empty so the catch block can log even when the failure comes before
                    // hostPath runs.
                    var url = ""
                    return try {
                        if (!Rabbit.instance.isReady) {
                            return null
                        }

                        url = didiRequest.hostPath()
                        if (!redirect.shouldRedirect(didiRequest)) {
                            Logger.i(tag, "shouldRedirect==false url=$url")
                            return null
                        }

                        val okHttpRequest: okhttp3.Request = IBusinessFunction.buildRequest(didiRequest)
                        val okHttpClient: OkHttpClient = OkHttpClientFactory.create(didiClient)
                        val redirectCall = DidiHttpCall(okHttpClient, didiRequest, okHttpRequest)

                        Logger.i(tag, "shouldRedirect==true call-${redirectCall.okHttpCall.hashCode()} url=$url")

                        // Set only after the call is built, so a failed build leaves the flag
                        // untouched; when options() is null nothing is marked.
                        didiRequest.options()?.isRedirected = true
                        return redirectCall
                    } catch (t: Throwable) {
                        Logger.e(tag, "redirect fail:${t.message} url=$url")
                        redirect.onFail(didiRequest, t)
                        null
                    }
                }
            }
            Hooks.instance().register(callFactory)
        }
    }

    internal fun Request.onResponse(callHashCode: Int, response: Response) {
        val url = hostPath()
        Logger.i(tag, "onResponse call-$callHashCode code=${response.code()} url=$url")
    }

    internal fun Request.onFail(callHashCode: Int, t: Throwable) {
        val url = hostPath()
        Logger.e(tag, "onFail call-$callHashCode message=${t.message ?: "null"} url=$url")
    }

    private fun Request.hostPath(): String {
        val url = url().url()
        return "${url.protocol}://${url.host}${url.path}"
    }

}
