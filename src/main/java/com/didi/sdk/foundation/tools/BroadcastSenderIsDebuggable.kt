package com.didi.sdk.foundation.tools

/**
 * Supplies whether the app is debuggable.
 */
internal object BroadcastSenderIsDebuggable : () -> Boolean {
    /**
     * Read on each call, so it reflects the current app info value.
     */
    override fun invoke(): Boolean = SpiDepsApi.isDebuggable()
}
