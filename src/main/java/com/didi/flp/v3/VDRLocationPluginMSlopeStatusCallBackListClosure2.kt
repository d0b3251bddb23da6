/*
 * Returns a new empty CopyOnWriteArraySet of SlopeStatusCallBack per invocation. Duplicate
 * callbacks are stored once, and iterating over it takes a snapshot of the contents.
 */
package com.didi.flp.v3

import java.util.concurrent.CopyOnWriteArraySet

internal object VDRLocationPluginMSlopeStatusCallBackListClosure2 :
    () -> CopyOnWriteArraySet<VDRLocationPlugin.SlopeStatusCallBack> {

    override fun invoke(): CopyOnWriteArraySet<VDRLocationPlugin.SlopeStatusCallBack> =
        CopyOnWriteArraySet<VDRLocationPlugin.SlopeStatusCallBack>()
}
