package com.didi.onehybrid.api.core

import android.graphics.Bitmap
import android.net.http.SslError
import com.didi.onehybrid.api.wrapper.ISslErrorHandler
import com.didi.onehybrid.api.wrapper.IWebResourceError
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceResponse

/**
 * The container's page callbacks, whatever engine draws the page; every method has the engine's
 * default behaviour.
 */
interface IWebViewClient {
    fun shouldOverrideUrlLoading(view: IWebView, request: IWebResourceRequest): Boolean = false

    fun onPageStarted(view: IWebView, url: String?, favicon: Bitmap?) {}

    fun onPageFinished(view: IWebView, url: String?) {}

    /** A resource the container serves itself (cache, offline bundle), or null to load it. */
    fun shouldInterceptRequest(view: IWebView, request: IWebResourceRequest): IWebResourceResponse? = null

    fun onReceivedError(view: IWebView, request: IWebResourceRequest, error: IWebResourceError) {}

    /** Cancels the load unless overridden. */
    fun onReceivedSslError(view: IWebView, handler: ISslErrorHandler, error: SslError?) {
        handler.cancel()
    }
}
