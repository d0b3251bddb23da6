/*
 * Hands out web views for the hybrid container, taking a pooled instance from FusionWebViewPool
 * first and building a new FusionBaseWebView only when the pool returns null.
 */
package com.didi.onehybrid.android.factory

import android.content.Context
import android.content.MutableContextWrapper
import com.didi.onehybrid.android.core.FusionBaseWebView
import com.didi.onehybrid.android.webpool.FusionWebViewPool
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.factory.IWebViewFactory
import com.didi.onehybrid.util.logger.Logger2

open class FusionWebViewFactory : IWebViewFactory {

    private val tag = "FusionWebViewFactory"

    override fun createWebView(context: Context): IWebView {
        val view = FusionWebViewPool.acquire()
        val viewContext = view?.view?.context
        // Pooled views are built on a MutableContextWrapper, so a reused view is moved onto the
        // caller's context instead of keeping the one it was created with.
        if (viewContext is MutableContextWrapper) {
            viewContext.baseContext = context
        }
        Logger2.logInternal(tag, "web pool is hit ${view != null}")
        // New views also get a wrapper, so they can be moved onto another context if they are
        // pooled and handed out again.
        return view ?: FusionBaseWebView(MutableContextWrapper(context))
    }
}
