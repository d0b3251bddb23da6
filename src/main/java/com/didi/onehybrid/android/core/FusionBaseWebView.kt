package com.didi.onehybrid.android.core

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.util.AttributeSet
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.didi.onehybrid.android.wrapper.ConsoleMessageImpl
import com.didi.onehybrid.android.wrapper.IWebResourceErrorImpl
import com.didi.onehybrid.android.wrapper.JsPromptResultImpl
import com.didi.onehybrid.android.wrapper.JsResultImpl
import com.didi.onehybrid.android.wrapper.SslErrorHandlerImpl
import com.didi.onehybrid.android.wrapper.WebResourceRequestImpl
import com.didi.onehybrid.api.core.IWebChromeClient
import com.didi.onehybrid.api.core.IWebSettings
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.core.IWebViewClient

/**
 * The container's web view on the system WebView: the container's clients get the system
 * callbacks through the wrapper classes.
 */
open class FusionBaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs), IWebView {

    override val view: View
        get() = this

    override val webSettings: IWebSettings by lazy { FusionWebSettings(settings) }

    override fun setWebViewClient(client: IWebViewClient) {
        val webView: IWebView = this
        super.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                client.shouldOverrideUrlLoading(webView, WebResourceRequestImpl(request))

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) =
                client.onPageStarted(webView, url, favicon)

            override fun onPageFinished(view: WebView, url: String?) = client.onPageFinished(webView, url)

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
                client.shouldInterceptRequest(webView, WebResourceRequestImpl(request))?.let {
                    WebResourceResponse(it.getMimeType(), it.getEncoding(), it.getStatusCode(),
                        it.getReasonPhrase() ?: "OK", it.getResponseHeaders(), it.getData())
                }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) =
                client.onReceivedError(webView, WebResourceRequestImpl(request), IWebResourceErrorImpl(error))

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) =
                client.onReceivedSslError(webView, SslErrorHandlerImpl(handler), error)
        })
    }

    override fun setWebChromeClient(client: IWebChromeClient) {
        val webView: IWebView = this
        super.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) = client.onProgressChanged(webView, newProgress)

            override fun onReceivedTitle(view: WebView, title: String?) = client.onReceivedTitle(webView, title)

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean =
                client.onConsoleMessage(ConsoleMessageImpl(consoleMessage))

            override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult?): Boolean =
                client.onJsAlert(webView, url, message, JsResultImpl(result))

            override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult?): Boolean =
                client.onJsConfirm(webView, url, message, JsResultImpl(result))

            override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean =
                client.onJsPrompt(webView, url, message, defaultValue, JsPromptResultImpl(result))
        })
    }

    override fun setWebContentsDebugEnabled(enabled: Boolean) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled)
    }
}

