/*
 * Adapts a platform WebBackForwardList to IWebBackForwardList. It passes the index and size
 * straight through and wraps history items in DefaultWebHistoryItem on each call, so repeated
 * calls return new wrappers.
 */
package com.didi.onehybrid.business.hundredtwentytwovlosrb

import android.webkit.WebBackForwardList
import com.didi.onehybrid.api.wrapper.IWebBackForwardList
import com.didi.onehybrid.api.wrapper.IWebHistoryItem
import com.didi.onehybrid.business.defaultimpl.DefaultWebHistoryItem

class DefaultWebBackForwardList(private val delegate: WebBackForwardList) : IWebBackForwardList {
    override fun getCurrentIndex(): Int {
        return delegate.currentIndex
    }

    override fun getCurrentItem(): IWebHistoryItem? {
        return delegate.currentItem?.let { DefaultWebHistoryItem(it) }
    }

    override fun getItemAtIndex(index: Int): IWebHistoryItem? {
        // A null item from the platform list stays null instead of being wrapped.
        return delegate.getItemAtIndex(index)?.let { DefaultWebHistoryItem(it) }
    }

    /**
     * Returns the unwrapped platform list for callers that need the platform type.
     */
    override fun getOriginEntity(): Any? {
        return delegate
    }

    override fun getSize(): Int {
        return delegate.size
    }

}
