/*
 * Wraps a platform ValueCallback so that every delivered value is logged and then forwarded.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.ValueCallback

import com.didi.onehybrid.api.wrapper.IValueCallback
import com.didi.onehybrid.util.logger.Logger2

class ValueCallbackImpl<T>(val origin: ValueCallback<T>?) : IValueCallback<T> {

    override fun onReceiveValue(value: T) {
        // Logs the wrapped callback, not the value, and still logs when the callback is null.
        Logger2.log("onReceiveValue ${this.origin}")
        this.origin?.onReceiveValue(value)
    }


    override fun getOriginEntity(): Any?{
        return this.origin
    }
}
