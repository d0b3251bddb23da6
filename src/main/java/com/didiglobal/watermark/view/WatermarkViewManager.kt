package com.didiglobal.watermark.view

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.didiglobal.watermark.lifecycle.TopActivityLifecycleManager
import com.didiglobal.watermark.model.WatermarkResponse
import com.didiglobal.watermark.net.WatermarkInterceptor
import com.didiglobal.watermark.utils.Logger
import com.google.gson.Gson
import config.WatermarkConfig
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import manager.ProtocolManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import protocol.Protocol

/** Loads the watermark the protocol names and lays it over the activity on top. */
object WatermarkViewManager {
    private const val TAG = "WatermarkViewManager"

    @Volatile var alpha = 1f
    @Volatile private var response: WatermarkResponse? = null
    @Volatile private var config: WatermarkConfig? = null
    @Volatile private var image: Bitmap? = null
    @Volatile private var watermark: Bitmap? = null
    @Volatile private var added = false
    private var watermarkView: WatermarkView? = null
    private val adding = AtomicBoolean()
    private val client by lazy { OkHttpClient.Builder().addInterceptor(WatermarkInterceptor()).build() }
    private val main by lazy { Handler(Looper.getMainLooper()) }

    fun init(application: Application, protocol: Protocol) {
        ProtocolManager.setProtocol(protocol)
        TopActivityLifecycleManager.register(application)
        val onLoaded = WatermarkViewManagerGetWatermarkImageClosure(protocol)
        get(protocol.getRequestUrl(), { main.post { onLoaded(false, null) } }) { body ->
            val res = runCatching { Gson().fromJson(body.string(), WatermarkResponse::class.java) }.getOrNull()
            main.post { onLoaded(res?.data != null, res) }
        }
    }

    /** Downloads the response's image, scaled by the config, then calls back on the main thread. */
    fun loadImage(callback: () -> Unit) {
        val url = response?.data?.image ?: return
        get(url, {}) { body ->
            val bitmap = BitmapFactory.decodeStream(body.byteStream()) ?: return@get
            val scale = config?.scale ?: 1f
            image = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
            main.post(callback)
        }
    }

    /** Shows the loaded watermark over the activity; force also when an add is under way. */
    fun addWatermark(activity: Activity, force: Boolean) {
        val bitmap = image ?: return
        if (!adding.compareAndSet(false, true) && !force) return
        WatermarkViewManagerAddWatermarkViewClosure(activity, config?.layoutDirection ?: View.LAYOUT_DIRECTION_LTR)(bitmap)
    }

    /** Whether an add is under way. */
    fun updateState(busy: Boolean) = adding.set(busy)

    fun updateWatermark(bitmap: Bitmap, rendered: Boolean) {
        if (rendered) watermark = bitmap
    }

    /** Not when the content view already holds a watermark. */
    fun shouldAddWatermark(contentView: ViewGroup, activity: Activity): Boolean =
        !activity.isFinishing && (0 until contentView.childCount).none { contentView.getChildAt(it) is WatermarkView }

    fun markWatermarkAdded(added: Boolean) {
        this.added = added
    }

    fun getWatermarkView() = watermarkView
    fun setWatermarkView(view: WatermarkView?) { watermarkView = view }
    fun getResponse() = response
    fun saveResponse(response: WatermarkResponse?) { this.response = response }
    fun getConfig() = config
    fun setConfig(config: WatermarkConfig) { this.config = config }

    private fun get(url: String, onFail: () -> Unit, onBody: (okhttp3.ResponseBody) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.log(TAG, "load $url failed: ${e.message}")
                onFail()
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body()
                    if (it.isSuccessful && body != null) onBody(body) else onFail()
                }
            }
        })
    }
}
