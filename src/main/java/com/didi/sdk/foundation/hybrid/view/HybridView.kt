package com.didi.sdk.foundation.hybrid.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.didi.onehybrid.container.FusionWebView

/**
 * The driver's hybrid page view: a FusionWebView filling the view.
 */
class HybridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val webView = FusionWebView(context)

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getWebView(): FusionWebView = webView

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }
}
