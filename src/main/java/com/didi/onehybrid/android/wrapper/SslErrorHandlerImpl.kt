/*
 * Adapts the platform SSL error handler to ISslErrorHandler; proceed and cancel forward to it and
 * do nothing when no handler was wrapped.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.SslErrorHandler
import com.didi.onehybrid.api.wrapper.ISslErrorHandler

public class SslErrorHandlerImpl(public val origin: SslErrorHandler?) : ISslErrorHandler {
    override fun proceed() {
        origin?.proceed()
    }

    override fun cancel() {
        origin?.cancel()
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
