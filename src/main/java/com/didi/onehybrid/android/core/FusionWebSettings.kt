package com.didi.onehybrid.android.core

import android.content.Context
import android.webkit.WebSettings
import com.didi.onehybrid.api.core.IWebSettings

/**
 * IWebSettings over the system WebView's settings. Plugins and render priority are gone from
 * the system WebView; their last value is only kept.
 */
class FusionWebSettings(private val origin: WebSettings) : IWebSettings {

    override var pluginState: IWebSettings.PluginState = IWebSettings.PluginState.OFF
    override var renderPriority: IWebSettings.RenderPriority = IWebSettings.RenderPriority.NORMAL

    override var javaScriptEnabled: Boolean
        get() = origin.javaScriptEnabled
        set(value) { origin.javaScriptEnabled = value }
    override var allowFileAccess: Boolean
        get() = origin.allowFileAccess
        set(value) { origin.allowFileAccess = value }
    override var loadsImagesAutomatically: Boolean
        get() = origin.loadsImagesAutomatically
        set(value) { origin.loadsImagesAutomatically = value }
    override var useWideViewPort: Boolean
        get() = origin.useWideViewPort
        set(value) { origin.useWideViewPort = value }
    override var builtInZoomControls: Boolean
        get() = origin.builtInZoomControls
        set(value) { origin.builtInZoomControls = value }
    override var defaultTextEncodingName: String?
        get() = origin.defaultTextEncodingName
        set(value) { origin.defaultTextEncodingName = value }
    override var domStorageEnabled: Boolean
        get() = origin.domStorageEnabled
        set(value) { origin.domStorageEnabled = value }
    override var cacheMode: Int
        get() = origin.cacheMode
        set(value) { origin.cacheMode = value }
    override var javaScriptCanOpenWindowsAutomatically: Boolean
        get() = origin.javaScriptCanOpenWindowsAutomatically
        set(value) { origin.javaScriptCanOpenWindowsAutomatically = value }
    override var mixedContentMode: Int
        get() = origin.mixedContentMode
        set(value) { origin.mixedContentMode = value }
    override var userAgentString: String?
        get() = origin.userAgentString
        set(value) { origin.userAgentString = value }
    override var blockNetworkImage: Boolean
        get() = origin.blockNetworkImage
        set(value) { origin.blockNetworkImage = value }

    override fun getDefaultUserAgent(context: Context): String? = WebSettings.getDefaultUserAgent(context)
}
