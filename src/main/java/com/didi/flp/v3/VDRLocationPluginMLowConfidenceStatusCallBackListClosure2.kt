/*
 * Produces a new empty CopyOnWriteArraySet of LowConfidenceStatusCallBack on every call. Since
 * each call returns a distinct set, callers do not share state through this object.
 */
package com.didi.flp.v3

import java.util.concurrent.CopyOnWriteArraySet

internal object VDRLocationPluginMLowConfidenceStatusCallBackListClosure2 :
    () -> CopyOnWriteArraySet<VDRLocationPlugin.LowConfidenceStatusCallBack> {

    override fun invoke(): CopyOnWriteArraySet<VDRLocationPlugin.LowConfidenceStatusCallBack> =
        CopyOnWriteArraySet<VDRLocationPlugin.LowConfidenceStatusCallBack>()
}
