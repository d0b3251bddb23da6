package com.didi.sdk.foundation.hybrid.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.didi.onehybrid.api.core.IWebChromeClient
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IWebResourceError
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.container.FusionWebViewClient
import com.didi.sdk.business.api.HybridApi
import com.didi.sdk.business.api.HybridCallbacks
import com.didi.sdk.foundation.hybrid.WebUtils
import com.didi.sdk.foundation.hybrid.R

/**
 * A web page of the web container as a fragment, for pages embedded in native screens (popups,
 * sheets). It loads the url of its arguments ([KEY_URL]) in a [HybridWebView] that it puts into
 * the `layout_web_view` group of its layout (a subclass's onCreateView), or fills the root with.
 * Subclasses hear of the page through [onPageFinished], [onReceiveError] (any failed load) and
 * [onLoadError] (the page itself failed). When the fragment is destroyed, the listeners of
 * [HybridApi] hear [HybridCallbacks.STATE_CLOSED].
 */
open class HybridFragment : Fragment() {

    companion object {
        const val KEY_URL = "webview_url"
    }

    private var webView: HybridWebView? = null
    private var progressBar: ProgressBar? = null

    /** The url the page was opened with. */
    protected var url: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString(KEY_URL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = view.findViewById<ViewGroup>(R.id.layout_web_view) ?: view as? ViewGroup ?: return
        val web = HybridWebView(view.context)
        holder.addView(web, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val bar = ProgressBar(view.context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        holder.addView(bar, 1, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        web.onProgressBarSwitch = { show -> if (!show) bar.visibility = View.GONE }
        web.setWebViewClient(object : FusionWebViewClient() {
            override fun onPageFinished(view: IWebView, url: String?) {
                WebUtils.reportHasLoad(url)
                this@HybridFragment.onPageFinished(url)
            }

            override fun onReceivedError(view: IWebView, request: IWebResourceRequest, error: IWebResourceError) {
                val failedUrl = request.getUrl()?.toString()
                val description = error.getDescription()?.toString()
                onReceiveError(failedUrl, error.getErrorCode(), description)
                if (request.isForMainFrame()) {
                    onLoadError(failedUrl, error.getErrorCode(), description)
                }
            }
        })
        web.setWebChromeClient(object : IWebChromeClient {
            override fun onProgressChanged(view: IWebView, newProgress: Int) {
                bar.progress = newProgress
                bar.visibility = if (web.needShowProgressBar && newProgress < 100) View.VISIBLE else View.GONE
            }
        })
        web.addJavascriptInterface(JsCallHandler(web), JsCallHandler.JsCallHandlerAlias)
        webView = web
        progressBar = bar
        url?.let {
            WebUtils.reportPreLoad(it)
            web.loadUrl(WebUtils.instance.processUrl(it) ?: it)
        }
    }

    /** The page's web view while the fragment's view exists. */
    fun getWebView(): HybridWebView? = webView

    /** The page finished loading. */
    open fun onPageFinished(url: String?) {
        progressBar?.visibility = View.GONE
    }

    /** A load of the page (or of a resource of it) failed. */
    open fun onReceiveError(url: String?, errorCode: Int, description: String?) {
    }

    /** The page itself could not be loaded. */
    open fun onLoadError(url: String?, errorCode: Int, description: String?) {
        progressBar?.visibility = View.GONE
    }

    /** The hosting activity got a new intent while this page shows. */
    open fun onNewIntent(intent: Intent?) {
    }

    override fun onDestroyView() {
        webView?.let {
            it.release()
            it.destroy()
        }
        webView = null
        progressBar = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        HybridApi.getInstance().notifyStateChanged(HybridCallbacks.STATE_CLOSED)
    }
}
