/*
 * Intercepts WebView resource requests and passes every non-GET request straight to the base
 * class. For GET requests it builds an ordered interceptor list from the setting supervisor, adds
 * filter and stat interceptors when the URL qualifies, and runs the list through an
 * InterceptorChain starting at index 0. The response's source value then feeds PreloadTask2
 * statistics and the runtime intercept record, and the elapsed time is added to the request's
 * timing. When a page finishes loading and its URL is neither cached nor preloading, a script is
 * injected that reports once to PreLoadRateEvent.onLoad.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import android.text.TextUtils
import bb.ResourceInterceptor
import bc.Logger
import com.didi.onehybrid.business.preload.H5ResItem
import com.didi.onehybrid.business.preload.PreloadTask2
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import db.RequestWrapper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import lb.SettingSupervisor
import ra.HybridWebView
import wa.WebRequest
import wa.WebResponse
import zb.UrlUtils

/**
 * 资源拦截
 *
 * @param settingSupervisor WebView设置管理者
 */
class ResourceInterceptItem(
    private val settingSupervisor: SettingSupervisor,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) :
    ResourceInterceptor() {

    private val TAG = "ResourceInterceptItem"

    /**
     * Falls back to super when the request is not GET, when the chain gives no response, or when
     * anything throws. Time spent is added to the request timing on every path except the non-GET
     * early return.
     */
    override fun shouldInterceptRequest(view: HybridWebView?, request: WebRequest?): WebResponse? {
        //CPU耗时代价记录
        val timeStamp = System.currentTimeMillis()

        //请求地址
        val url = request?.getUrl()?.toString()
        //请求方式 GET POST 等
        val method: String = request?.getMethod() ?: ""
        Logger.log(
            TAG,
            "shouldInterceptRequest enter ... , method is " + method + " ,url is " + url
        )
        try {
            // A null URL becomes an empty string here. This normalized value feeds only the
            // isSupportedMimeType check, while shouldIntercept receives the raw url.
            val safeUrl = url?.let { UrlUtils.normalize(it) } ?: ""
            //如果只需要拦截GET请求,其它的请求直接返回
            if (!method.equals("GET", ignoreCase = true)) {
                // A null request yields an empty method, so it also leaves here. As a result, the
                // request?.let block below always has a non-null request.
                Logger.log(
                    TAG,
                    "can not intercept request ,because this request is not GET ... "
                )
                return super.shouldInterceptRequest(view, request)
            }
            // toMutableList copies the supervisor's list, so the appends below never change it.
            // The configured interceptors come first, then the extra one, then filter and stat, in
            // that list order.
            val ongoingInterceptors = settingSupervisor.getInterceptors().toMutableList()

            if (settingSupervisor.hasExtraInterceptor()) {
                settingSupervisor.getExtraInterceptor()?.let { ongoingInterceptors.add(it) }
            }
            //  如果符合资源拦截要求，增加资源缓存和过滤
            if (settingSupervisor.shouldIntercept(view, url) && isSupportedMimeType(
                    safeUrl
                )
            ) {
                // Filter and stat interceptors are added only when both shouldIntercept and the
                // mime check on the normalized URL pass.
                ongoingInterceptors.add(ResourceFilterInterceptor())
                ongoingInterceptors.add(ResourceStatInterceptor())
            }
            request?.let {
                val requestWrapper = RequestWrapper(it)
                val chain = InterceptorChain(
                    ongoingInterceptors,
                    0,
                    requestWrapper
                )
                //处理流程
                val cachedResponse = chain.proceed(requestWrapper)
                val response: WebResponse? = cachedResponse
                try {
                    // Preload bookkeeping runs only when preloading is enabled, the URL is
                    // non-empty and the chain returned a response.
                    if (PreloadTask2.isEnabled() && !TextUtils.isEmpty(url) && response != null) {
                        val appId = fusionRuntimeInfo.config.getAppId()
                        val key = PreloadTask2.getPreloadKey(appId)
                        // If the preload key is already cached, responses with source 3 or 2 are
                        // reported with their byte size (0 when there is no data). Otherwise,
                        // source 2 responses are queued under the key.
                        if (PreloadTask2.isCached(key)) {
                            if (cachedResponse.source == 3 || cachedResponse.source == 2) {
                                PreloadTask2.reportStat(
                                    key,
                                    url!!,
                                    cachedResponse.getData()?.size ?: 0,
                                    cachedResponse.source
                                )
                            }
                        } else if (cachedResponse.source == 2) {
                            // getOrCreate ensures concurrent requests for the same key share one
                            // queue.
                            val queue = PreloadTask2.getQueueMap().getOrCreate(key) {
                                ConcurrentLinkedQueue<H5ResItem>()
                            }
                            queue?.add(H5ResItem(url, cachedResponse.getData()?.size ?: 0))
                        }
                    }
                } catch (e: Exception) {
                    // Errors in the statistics are logged and swallowed, so they never change the
                    // response returned below.
                    Logger.log("[PreLoadBackground]", "add stat err: ${e.message}")
                }
                // The chain's source is recorded when a response exists, and 4 is recorded
                // otherwise.
                fusionRuntimeInfo.recordInterceptResult(
                    url,
                    if (response != null) cachedResponse.source else 4
                )
                /** 增加耗时 */
                request.getTiming()?.addCost(System.currentTimeMillis() - timeStamp)
                //代理到这里结束了，后边的就不执行了
                return if (null == response) super.shouldInterceptRequest(view, it) else response
            }
        } catch (e: Throwable) {
            // Catching Throwable lets any failure fall through to the timing update and the
            // default super response.
            Logger.log(TAG, "intercept request error:**************************" + e.message + " ")
            e.printStackTrace()
        }

        /** 增加耗时 */
        request?.getTiming()?.addCost(System.currentTimeMillis() - timeStamp)
        return super.shouldInterceptRequest(view, request)
    }

    // 并发安全的取值：已有则直接返回，否则用 putIfAbsent 写入新值，竞争时以先写入者为准
    private fun <K, V> ConcurrentHashMap<K, V>.getOrCreate(key: K, factory: () -> V): V {
        // Checking with get first avoids running the factory when a value already exists.
        val existing = get(key)
        if (existing != null) {
            return existing
        }
        // The factory may run on a thread that loses the race. For example, threads A and B both
        // miss and A stores qA; B's putIfAbsent then returns qA, so B's own queue is discarded and
        // both use qA.
        val created = factory()
        return putIfAbsent(key, created) ?: created
    }

    //判断是否支持这种Mime
    private fun isSupportedMimeType(mime: String): Boolean {
        // At the call site the argument is the normalized request URL.
        Logger.log(TAG, "request url mimeType is $mime")
        return settingSupervisor.isMimeTypeSupported(mime)
    }

    override fun onPageFinished(view: HybridWebView?, url: String?) {
        super.onPageFinished(view, url)

        // Nothing is injected for an empty URL or a missing view.
        if (TextUtils.isEmpty(url)) return
        if (view == null) return

        // Only pages whose URL is neither cached nor preloading get the script.
        if (PreloadTask2.isEnabled()) {
            //只关注未命中的链接
            if (PreloadTask2.isCached(url!!) || PreloadTask2.isPreloading(url)) return

            Logger.log("[PreLoadBackground]", "onPageFinished for $url")

            // Window flags make the script install and notify at most once per page, even if
            // onPageFinished fires again. A mutation that looks visible notifies after 80 ms, and
            // a 3000 ms timeout notifies otherwise. safeNotify disconnects the observer and clears
            // the timeout. The url is placed inside a double-quoted JavaScript string, and the
            // null callback discards the result.
            view.evaluateJavascript(
                """
                (function(url) {
                 try {
                   if (window.__android_final_visible_injected_debug__) {
                     return;
                   }
                   window.__android_final_visible_injected_debug__ = true;
                   function safeNotify(reason) {
                     try {
                       if (window.__android_final_visible_notified_debug__) return;
                       window.__android_final_visible_notified_debug__ = true;
                       try { if (window.PreLoadRateEvent && PreLoadRateEvent.onLoad) PreLoadRateEvent.onLoad(reason || 'none', url || ''); } catch(e) {  }
                     } catch(e) {
                     } finally {
                       try { if (mo) mo.disconnect(); } catch(e){}
                       try { clearTimeout(timeoutId); } catch(e){}
                     }
                   }
                   function looksLikeVisible() {
                     try {
                       if (document.body && document.body.children.length > 0) return true;
                       if (document.documentElement && (document.documentElement.textContent || '').trim().length > 20) return true;
                       if (document.body && document.body.getBoundingClientRect) {
                         var r = document.body.getBoundingClientRect();
                         if ((r.width && r.width>2) || (r.height && r.height>2)) return true;
                       }
                     } catch(e){}
                     return false;
                   }
                   var mo;
                   try {
                     mo = new MutationObserver(function(mutations) {
                       try {
                         if (looksLikeVisible()) {
                           setTimeout(function() { safeNotify('mutation'); }, 80);
                         }
                       } catch(e){  }
                     });
                     mo.observe(document.documentElement || document, { childList: true, subtree: true });
                   } catch(e) {  }
                   // ultimate timeout fallback
                   var timeoutId = setTimeout(function() {
                     safeNotify('timeout');
                   }, 3000);
                 } catch(err) {  }
                })("$url");
                    """.trimIndent(), null
            )
        }
    }
}
