/*
 * Adapts the platform full-screen custom view callback to ICustomViewCallback, forwarding the hide
 * notification and doing nothing when no callback was supplied.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.WebChromeClient
import com.didi.onehybrid.api.wrapper.ICustomViewCallback

class CustomViewCallbackImpl(val origin: WebChromeClient.CustomViewCallback?) : ICustomViewCallback {
    override fun onCustomViewHidden() {
        origin?.onCustomViewHidden()
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
