/*
 * Zero-argument function that delegates to SpiDepsApi.getAppContext each time it is invoked.
 */
package com.didi.sdk.foundation.tools

import android.content.Context

/**
 * Supplies the application context.
 */
internal object BroadcastSenderAppContext : () -> Context {
    override fun invoke(): Context = SpiDepsApi.getAppContext()
}
