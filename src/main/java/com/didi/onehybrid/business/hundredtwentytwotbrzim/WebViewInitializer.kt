/*
 * Creates a WebView through the given factory and configures it in a fixed order: platform-version
 * adjustments first, then settings through toSettings, then the view client and chrome client.
 * Both methods are open, so a subclass can change either step. Because init passes the view's own
 * settings to toSettings, an override of toSettings takes effect inside init. The caller receives
 * the finished view and owns it from then on.
 */
package com.didi.onehybrid.business.hundredtwentytwotbrzim

import android.content.Context
import android.os.Build
import android.webkit.WebSettings

import com.didi.onehybrid.api.IWebIndicator
import com.didi.onehybrid.api.core.IWebChromeClient
import com.didi.onehybrid.api.core.IWebSettings
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.core.IWebViewClient
import com.didi.onehybrid.api.factory.IWebViewFactory
import com.didi.onehybrid.util.AppDebugUtil
import com.didi.onehybrid.util.logger.Logger2

open class WebViewInitializer(private val context: Context) {

    /**
     * Settings are applied before the view and chrome clients are attached, and the view is
     * returned only after all three steps have finished.
     */
    open fun init(factory: IWebViewFactory, webViewClient: IWebViewClient, chromeClient: IWebChromeClient, webIndicator: IWebIndicator): IWebView {
        Logger2.info("WebViewInitializer init start ...")
        val webView = factory.createWebView(context)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Remove the JavaScript interfaces the system adds on older WebViews
            webView.removeJavascriptInterface("searchBoxJavaBridge_")
            webView.removeJavascriptInterface("accessibility")
            webView.removeJavascriptInterface("accessibilityTraversal")
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Content debugging is switched on only on KitKat or newer and only when the
            // application context reports a debug build; otherwise it is left unchanged.
            if(AppDebugUtil.isDebug(context.applicationContext)) {
                webView.setWebContentsDebugEnabled(true)
            }
        }
        toSettings(webView.webSettings)
        webView.setWebViewClient(webViewClient)
        webView.setWebChromeClient(chromeClient)
        return webView
    }


    /**
     * File access is turned off, and JavaScript is allowed but may not open windows by itself; DOM
     * storage is on, and the cache uses the platform default.
     */
    open fun toSettings(webSettings: IWebSettings) {
        Logger2.info("WebViewInitializer toSettings")
        webSettings.pluginState = IWebSettings.PluginState.ON
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = false
        webSettings.loadsImagesAutomatically = true
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = false
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        // Render priority is set only below JELLY_BEAN_MR2; newer devices keep their default.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webSettings.renderPriority = IWebSettings.RenderPriority.HIGH
        }
        // On Lollipop and later, mixed content is handled in compatibility mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }
}
