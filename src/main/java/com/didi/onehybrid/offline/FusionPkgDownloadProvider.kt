package com.didi.onehybrid.offline

import android.app.Application
import android.util.Log
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.CityManager
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient
import com.didichuxing.pkg.download.config.PkgConstant
import com.didichuxing.pkg.download.config.PkgDownloadProvider
import com.didichuxing.pkg.download.http.IHttpAdapter
import com.didichuxing.pkg.download.http.Response
import com.didichuxing.pkg.download.log.Logger
import httpbase.HttpCallback
import okhttp3.HttpUrl
import okhttp3.Request
import java.io.File

/**
 * What the web container hands the offline package SDK (found through META-INF/services): the
 * app's HTTP client, log, driver token and city.
 */
class FusionPkgDownloadProvider : PkgDownloadProvider {

    override fun getUpdateHost(): String? = null

    override fun getXenv(): String = if (AppInfo.getInstance().isDebug) "debug" else "release"

    override fun getHttpAdapter(): IHttpAdapter = OkHttpAdapter

    override fun getLogger(): Logger = LogcatLogger

    override fun getApplication(): Application =
        AppInfo.getInstance().context?.applicationContext as? Application
            ?: throw IllegalStateException("the app has not started")

    override fun getToken(): String? = AppInfo.getInstance().token?.takeIf { it.isNotEmpty() }

    override fun getCityId(): String? = CityManager.getInstance().cityId?.takeIf { it.isNotEmpty() }

    override fun pollInterval(): Int? = PkgConstant.INTERVAL

    private object OkHttpAdapter : IHttpAdapter {
        override fun get(url: String, params: Map<String, String>, callback: HttpCallback) {
            val httpUrl = HttpUrl.parse(url)
            if (httpUrl == null) {
                callback.onHttpFinish(Response(errorMsg = "bad url $url"))
                return
            }
            val builder = httpUrl.newBuilder()
            params.forEach { (k, v) -> builder.addQueryParameter(k, v) }
            callback.onHttpFinish(call(Request.Builder().url(builder.build()).build(), null))
        }

        override fun download(url: String, file: File, callback: HttpCallback) {
            val request = try {
                Request.Builder().url(url).build()
            } catch (e: IllegalArgumentException) {
                callback.onHttpFinish(Response(errorMsg = "bad url $url"))
                return
            }
            callback.onHttpFinish(call(request, file))
        }

        private fun call(request: Request, file: File?): Response = try {
            HttpRpcClient.okHttpClient().newCall(request).execute().use { r ->
                val body = r.body()
                when {
                    !r.isSuccessful || body == null -> Response(r.code(), errorMsg = "http ${r.code()}")
                    file == null -> Response(r.code(), body.bytes())
                    else -> {
                        file.parentFile?.mkdirs()
                        file.outputStream().use { out -> body.byteStream().copyTo(out) }
                        Response(r.code())
                    }
                }
            }
        } catch (e: Exception) {
            Response(errorMsg = e.toString())
        }
    }

    private object LogcatLogger : Logger {
        override fun d(msg: String) {
            Log.d(PkgConstant.LOG_NAME, msg)
        }

        override fun e(msg: String, t: Throwable?) {
            Log.e(PkgConstant.LOG_NAME, msg, t)
        }
    }
}
