package com.didi.onehybrid.android.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import com.didi.onehybrid.api.core.IWebSettings
import com.didi.onehybrid.api.core.IWebView

/**
 * The container's web view on the system WebView.
 */
open class FusionBaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs), IWebView {

    override val view: View
        get() = this

    override val webSettings: IWebSettings by lazy { FusionWebSettings(settings) }
}
