/*
 * Creates a Handler on the main Looper, so posted work runs on the main thread.
 */
package com.didi.sdk.tools.utils

import android.os.Handler
import android.os.Looper

internal object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        val mainLooper = Looper.getMainLooper()
        return Handler(mainLooper)
    }
}
