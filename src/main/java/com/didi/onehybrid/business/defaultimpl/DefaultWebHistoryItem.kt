/*
 * Adapts a platform WebHistoryItem to the IWebHistoryItem interface by forwarding each getter
 * straight to the wrapped item.
 */
package com.didi.onehybrid.business.defaultimpl

import android.graphics.Bitmap
import android.webkit.WebHistoryItem
import com.didi.onehybrid.api.wrapper.IWebHistoryItem

class DefaultWebHistoryItem(private val delegate: WebHistoryItem) : IWebHistoryItem {

    override fun getTitle(): String? = delegate.title

    override fun getUrl(): String? = delegate.url

    override fun getOriginalUrl(): String? = delegate.originalUrl

    override fun getFavicon(): Bitmap? = delegate.favicon

    /**
     * Returns the wrapped platform item itself, for callers that need the underlying
     * WebHistoryItem.
     */
    override fun getOriginEntity(): Any? = delegate

}
