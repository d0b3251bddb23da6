/*
 * Exposes methods that a web page can call over a JavaScript bridge to share to WeChat or to save
 * an image. Each call first moves to the main thread and checks the current page URL. It then
 * parses the JSON params on a background thread and hands them to a module, together with an
 * optional callback. That callback formats a call to the page's named function and evaluates it in
 * the web view, posting to the UI thread when needed.
 */
package com.didi.sdk.foundation.hybrid.view

import android.os.Looper
import android.webkit.JavascriptInterface
import callback.JsCallback
import com.didi.onehybrid.FusionEngine
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi
import com.didi.sdk.foundation.hybrid.module.ImageModule
import com.didi.sdk.foundation.hybrid.module.ShareModule
import com.didi.sdk.tools.utils.Schedulers
import org.json.JSONObject

class JsCallHandler(
    private val hybridContainer: HybridContainer
) {
    /**
     * true when the current page has an url and that url does not pass the engine's check.
     */
    private fun isUrlNotAllowed(): Boolean {
        hybridContainer.run {
            // A missing activity, web view or URL yields false, so such a page is not blocked.
            if (activity == null || webView == null || webView!!.url == null) return false
            // Blocking happens only when URL checking is enabled and the engine's business agent
            // rejects the URL.
            return !HybridSpiDepsApi.isUrlCheckDisabled() && !FusionEngine.getSettingEngine().getBusinessAgent().isWhiteUrl(activity!!, webView!!.url!!)
        }
    }

    /**
     *  js call share weixin app message.
     */
    @JavascriptInterface
    @JvmOverloads
    fun share_weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
        // The four share entry points differ only in the name the page uses, and all route to
        // shareWeChat.
        shareWeChat(paramsJson, callbackMethod)
    }

    /**
     * js call wxShare.
     * @param paramsJson params json string.
     * @param callbackMethod native call js, js method.
     */
    @JavascriptInterface
    @JvmOverloads
    fun callWXShare(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    /**
     * js call weixin_appmsg.
     * @param paramsJson params json string.
     * @param callbackMethod native call js, js method.
     */
    @JavascriptInterface
    @JvmOverloads
    fun weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    /**
     * js call shareWeiXinAppmsg.
     * @param paramsJson params json string.
     * @param callbackMethod native call js, js method.
     */
    @JavascriptInterface
    @JvmOverloads
    fun shareWeixinAppmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    private fun shareWeChat(args: String?, jsCallMethod: String? = null) {
        Schedulers.runOnMainThread {
            // WebView methods belong on the UI thread, so the check that reads webView.url runs
            // inside runOnMainThread.
            if (isUrlNotAllowed()) {
                HybridSpiDepsApi.log("JsCallHandler - shareWeChat cancelled.")
                return@runOnMainThread
            }
            Schedulers.runInBackground {
                // A null args string skips the share without logging, and no callback fires.
                args?.let {
                    try {
                        // Malformed JSON makes the JSONObject constructor throw; the catch logs
                        // it, and the callback is never invoked.
                        ShareModule(hybridContainer).shareToWechat(JSONObject(it), createCallback(jsCallMethod))
                    } catch (e: Exception) {
                        HybridSpiDepsApi.log("JsCallHandler - shareWeChat failed. ${e.localizedMessage}")
                    }
                }
            }
        }
    }

    private fun evaluateJsCommand(jsCommand: String) {
        hybridContainer.webView?.let {
            // The result of the evaluation is ignored.
            it.evaluateJavascript(jsCommand) { }
        }
    }

    private fun callJsFunction(method: String, inputObj: Any?) {

        // A null input becomes an empty argument list, so method "cb" with null gives
        // "javascript:cb();".
        val input = inputObj?.toString() ?: ""
        // The input text is inserted into the script as is, so it must already be valid JavaScript
        // argument text.
        val jsCommand = String.format(CALLBACK_TO_JS, method, input)
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            //evaluate the javascript immediately on main thread.
            evaluateJsCommand(jsCommand)
        } else {
            //evaluate the javascript later on ui thread.
            hybridContainer.activity?.runOnUiThread {
                // With no activity, the script is dropped and never evaluated.
                evaluateJsCommand(jsCommand)
            }
        }
    }

    /**
     * get a callback to call js callback function.
     */
    private fun createCallback(jsCallMethod: String?): JsCallback? {
        // No callback method name means a null callback, so the module gets nothing to report back
        // through.
        return jsCallMethod?.let { method ->
            JsCallback {
                // A one-element result is unwrapped to its only value. Any other result, including
                // null, is passed through whole.
                val output = if (it != null && it.size == 1) it[0] else it
                callJsFunction(method, output)
            }
        }
    }

    /**
     * js call save image.
     * @param paramsJson params json string.
     * @param callbackMethod native call js, js method.
     */
    @JavascriptInterface
    @JvmOverloads
    fun saveImage(paramsJson: String?, callbackMethod: String? = null) {
        Schedulers.runOnMainThread {
            if (isUrlNotAllowed()) {
                HybridSpiDepsApi.log("JsCallHandler - saveImage cancelled.")
                return@runOnMainThread
            }
            Schedulers.runInBackground {
                // As in shareWeChat, a null paramsJson skips silently and malformed JSON is only
                // logged.
                paramsJson?.let {
                    try {
                        ImageModule(hybridContainer).saveImage(JSONObject(it), createCallback(callbackMethod))
                    } catch (e: Exception) {
                        HybridSpiDepsApi.log("JsCallHandler - saveImage failed. ${e.localizedMessage}")
                    }
                }
            }
        }
    }

    companion object {

        const val JsCallHandlerAlias: String = "kfDriverAndroidJSBridge"

        /**
         * The first %s takes the JS function name and the second takes the argument text.
         */
        private const val CALLBACK_TO_JS: String = "javascript:%s(%s);"

        const val TEXT_ZOOM = 100
    }
}
