package com.didi.sdk.foundation.net.biz

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.didi.sdk.foundation.net.NetRequestManager

/**
 * Ties a request to a page: when the page is destroyed before the answer came, the request is
 * cancelled; once the answer came ([onComplete]) the observer leaves the page.
 */
class NetRequestObserver(
    private val lifecycle: Lifecycle,
    private val tagProvider: RequestTagProvider
) : LifecycleEventObserver {

    /** Gives the handle of the request once it is sent. */
    interface RequestTagProvider {
        fun getRequestHandle(): Any?
    }

    @Volatile
    private var completed = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this)
            if (!completed) {
                NetRequestManager.getInstance().cancelRequest(tagProvider.getRequestHandle())
            }
        }
    }

    fun onComplete() {
        completed = true
        val remove = Runnable { lifecycle.removeObserver(this) }
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            remove.run()
        } else {
            android.os.Handler(android.os.Looper.getMainLooper()).post(remove)
        }
    }
}
