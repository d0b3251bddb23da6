package com.didi.onehybrid.api.core

import android.view.View

/**
 * A web view of the container, whatever engine draws it.
 */
interface IWebView {
    /** The Android view that shows the page. */
    val view: View

    val webSettings: IWebSettings

    fun loadUrl(url: String)

    fun getUrl(): String?

    /** The container's page callbacks; they replace the previous client. */
    fun setWebViewClient(client: IWebViewClient)

    /** The container's chrome callbacks; they replace the previous client. */
    fun setWebChromeClient(client: IWebChromeClient)

    fun addJavascriptInterface(obj: Any, name: String)

    fun removeJavascriptInterface(name: String)

    /** Turns remote debugging of the engine's pages on or off (for all web views of the app). */
    fun setWebContentsDebugEnabled(enabled: Boolean)
}
