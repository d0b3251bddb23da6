package com.didi.onehybrid.jsbridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.didi.onehybrid.BaseHybridModule
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.container.HybridableContainer
import com.didi.onehybrid.util.logger.Logger2
import com.didi.onehybrid.util.thread.ThreadUtil
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Method

/**
 * The JS bridge of a container web view. The page calls
 * `FusionBridge.invoke(module, method, paramsJson, callbackId)`; the bridge finds the module
 * registered with FusionEngine under that name (made once per web view with the container), runs
 * its method marked with the same name on the UI thread, and hands what the method's callback gets
 * back to the page through `FusionBridge.callback(callbackId, result)`.
 */
class WebViewJavascriptBridge(private val webView: WebView, private val container: HybridableContainer? = null) {

    private val modules = HashMap<String, BaseHybridModule>()

    /** Runs js ("javascript:..." or plain script) in the page. */
    fun executeJs(js: String) {
        val script = js.removePrefix("javascript:")
        ThreadUtil.runOnUiThread(Runnable {
            Logger2.logInternal("JsBridge", "executeJs $script")
            webView.evaluateJavascript(script, null)
        })
    }

    /** Called by the page's script. */
    @JavascriptInterface
    fun invoke(moduleName: String?, methodName: String?, paramsJson: String?, callbackId: String?) {
        ThreadUtil.runOnUiThread(Runnable { dispatch(moduleName, methodName, paramsJson, callbackId) })
    }

    private fun dispatch(moduleName: String?, methodName: String?, paramsJson: String?, callbackId: String?) {
        val callback = CallbackFunction { result -> callbackToJs(callbackId, result) }
        val module = moduleName?.let { module(it) }
        val method = module?.let { findMethod(it.javaClass, methodName) }
        if (module == null || method == null) {
            Logger2.logInternal("JsBridge", "no bridge method $moduleName.$methodName")
            callbackToJs(callbackId, arrayOf(JSONObject().put("errno", NOT_FOUND).put("errmsg", "no method $moduleName.$methodName")))
            return
        }
        val params = try {
            if (paramsJson.isNullOrEmpty()) JSONObject() else JSONObject(paramsJson)
        } catch (e: Exception) {
            JSONObject()
        }
        try {
            method.invoke(module, params, callback)
        } catch (e: Exception) {
            Logger2.logInternal("JsBridge", "bridge method $moduleName.$methodName failed: ${e.cause ?: e}")
        }
    }

    /** Forgets the modules made for this web view. */
    fun clear() {
        modules.clear()
    }

    private fun module(name: String): BaseHybridModule? {
        modules[name]?.let { return it }
        val host = container ?: return null
        val type = FusionEngine.getExportModule(name) ?: return null
        if (!BaseHybridModule::class.java.isAssignableFrom(type)) return null
        return try {
            (type.getConstructor(HybridableContainer::class.java).newInstance(host) as BaseHybridModule)
                .also { modules[name] = it }
        } catch (e: Exception) {
            Logger2.logInternal("JsBridge", "cannot make module $name: $e")
            null
        }
    }

    private fun findMethod(type: Class<*>, name: String?): Method? = type.methods.firstOrNull {
        it.getAnnotation(JsInterface::class.java)?.value == name &&
            it.parameterTypes.size == 2
    }

    private fun callbackToJs(callbackId: String?, result: Array<out Any?>) {
        if (callbackId.isNullOrEmpty()) return
        val value: Any? = when (result.size) {
            0 -> null
            1 -> result[0]
            else -> JSONArray(result.toList())
        }
        val arg = when (value) {
            null -> "null"
            is JSONObject, is JSONArray, is Number, is Boolean -> value.toString()
            else -> JSONObject.quote(value.toString())
        }
        executeJs("javascript:$JS_NAME.callback(${JSONObject.quote(callbackId)},$arg);")
    }

    companion object {
        /** The name the page reaches the bridge by. */
        const val JS_NAME = "FusionBridge"
        const val NOT_FOUND = 404
    }
}
