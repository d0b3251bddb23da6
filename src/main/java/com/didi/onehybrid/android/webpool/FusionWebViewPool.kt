/*
 * Keeps reusable FusionBaseWebView instances and fills the pool lazily while the calling thread's
 * looper is idle. preInitWebView records whether pooling is allowed and queues one idle callback.
 * In release builds with pooling on, that callback builds a view on the application context and
 * feeds it through release. When pooling is off, the callback builds a view only to destroy it.
 * release resets a view's settings, clients, page and child views before handing it to FusionPool.
 * cancelPreInitWebView takes the callback back off the queue if it has not run yet.
 */
package com.didi.onehybrid.android.webpool

import android.content.MutableContextWrapper
import android.os.Looper
import android.os.MessageQueue
import android.webkit.WebViewClient
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.android.core.FusionBaseWebView
import com.didi.onehybrid.util.AppDebugUtil
import com.didi.onehybrid.util.ViewUtil
import com.didi.onehybrid.util.thread.ThreadUtil
import com.didi.onehybrid.util.logger.Logger2
import com.didi.onehybrid.util.pool.FusionPool

object FusionWebViewPool : FusionPool<FusionBaseWebView>(4) {

    private val tag = "FusionWebViewPool"

    // 是否允许复用WebView
    private var isAllowPool = false

    /**
     * Created once and reused, so the allowPool value it captured comes from the first
     * preInitWebView call, even if later calls pass a different flag.
     */
    private var idleHandler: MessageQueue.IdleHandler? = null

    @JvmStatic
    fun preInitWebView(allowPool: Boolean) {
        isAllowPool = allowPool
        if (null == idleHandler) {
            idleHandler = MessageQueue.IdleHandler {
                try {
                    // With pooling off, nothing is added to the pool.
                    if (!allowPool) {
                        FusionEngine.getApplication()?.let { FusionBaseWebView(it).destroy() }
                    }
                    if (AppDebugUtil.isDebug().not() && allowPool) {
                        FusionEngine.getApplication()?.let { context ->
                            val webView = FusionBaseWebView(MutableContextWrapper(context))
                            val html = """<!DOCTYPE html>
<html>
    <head>
        <meta http-equiv="content-type" content="text/html;charset=utf-8">
        <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no">
        <title>default</title>
    </head>
    <body>

    </body>
</html>""".trimIndent()

                            webView.loadUrl(html)
                            // Goes through the same reset and visibility check as any returned
                            // view, so it may not end up in the pool.
                            release(webView)
                        }
                        ThreadUtil.execute {
                            Logger2.logInternal(tag, "GC happened, webView pool size ${size()}")
                            if (AppDebugUtil.isDebug()) {
                                trim(size() / 2)
                                Logger2.logInternal(tag, "webView pool destroy ,size ${size()}")
                            }
                        }
                        Logger2.logInternal(tag, "webView pool init finish ,size ${size()}")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Returning false makes the queue drop the callback after one run, so each
                // preInitWebView call triggers at most one fill.
                false
            }
        }
        // Looper.myQueue() is the queue of the calling thread, so the callback runs on the thread
        // that called preInitWebView.
        idleHandler?.let { Looper.myQueue().addIdleHandler(it) }
    }

    @JvmStatic
    fun isAllowPool() = isAllowPool

    @JvmStatic
    fun cancelPreInitWebView() {
        // Must run on the same thread as preInitWebView, because it removes the callback from that
        // thread's queue.
        idleHandler?.let { Looper.myQueue().removeIdleHandler(it) }
    }

    override fun release(instance: FusionBaseWebView): Boolean {
        Logger2.logInternal(tag, "recycle webView $isAllowPool...")
        var released = false
        try {
            // Only visible views are reset and pooled, and only while pooling is allowed;
            // otherwise false is returned.
            if (ViewUtil.isVisible(instance) && isAllowPool) {
                with(instance.webSettings) {
                    userAgentString = getDefaultUserAgent(instance.context)
                    javaScriptEnabled = false
                    blockNetworkImage = false
                }
                with(instance) {
                    stopLoading()
                    loadUrl("")
                    // Replacing the clients drops page callbacks left by the previous user before
                    // the view is reused.
                    webViewClient = WebViewClient()
                    webChromeClient = null
                    // 延迟调clearHistory方法
                    postDelayed({ clearHistory() }, 100)
                    removeAllViews()
                }
                // The return value comes from FusionPool, so a view the pool turns down still
                // reports false after being reset.
                released = super.release(instance)
                Logger2.logInternal(tag, "recycle webView  suc ...")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return released
    }
}
