/*
 * Creates and returns a new AtomicBoolean, initially false, on every call.
 */
package com.didi.flp.v3

import java.util.concurrent.atomic.AtomicBoolean

internal object VDRLocationPluginIsRunningClosure2 : () -> AtomicBoolean {
    override fun invoke(): AtomicBoolean = AtomicBoolean(false)
}
