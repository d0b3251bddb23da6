package com.didi.onehybrid.api.core

import android.content.Context

/**
 * The settings of an IWebView.
 */
interface IWebSettings {
    enum class PluginState { ON, ON_DEMAND, OFF }
    enum class RenderPriority { NORMAL, HIGH, LOW }

    var pluginState: PluginState
    var javaScriptEnabled: Boolean
    var allowFileAccess: Boolean
    var loadsImagesAutomatically: Boolean
    var useWideViewPort: Boolean
    var builtInZoomControls: Boolean
    var defaultTextEncodingName: String?
    var domStorageEnabled: Boolean
    var cacheMode: Int
    var javaScriptCanOpenWindowsAutomatically: Boolean
    var renderPriority: RenderPriority
    var mixedContentMode: Int
    var userAgentString: String?
    var blockNetworkImage: Boolean

    fun getDefaultUserAgent(context: Context): String?
}
