package com.didi.onehybrid.jsbridge

import android.webkit.WebView
import com.didi.onehybrid.util.logger.Logger2
import com.didi.onehybrid.util.thread.ThreadUtil

/**
 * Runs JavaScript in a web view's page, on the UI thread.
 */
class WebViewJavascriptBridge(private val webView: WebView) {

    /** Runs js ("javascript:..." or plain script) in the page. */
    fun executeJs(js: String) {
        val script = js.removePrefix("javascript:")
        ThreadUtil.runOnUiThread(Runnable {
            Logger2.logInternal("JsBridge", "executeJs $script")
            webView.evaluateJavascript(script, null)
        })
    }
}
