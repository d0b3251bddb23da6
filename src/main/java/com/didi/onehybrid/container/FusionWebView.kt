package com.didi.onehybrid.container

import android.content.Context
import android.util.AttributeSet
import com.didi.onehybrid.android.core.FusionBaseWebView
import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge

/**
 * A container web view with the JS bridge that native code calls the page through.
 */
open class FusionWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FusionBaseWebView(context, attrs) {

    private val bridge by lazy { WebViewJavascriptBridge(this) }

    init {
        settings.javaScriptEnabled = true
    }

    fun getJavascriptBridge(): WebViewJavascriptBridge = bridge
}
