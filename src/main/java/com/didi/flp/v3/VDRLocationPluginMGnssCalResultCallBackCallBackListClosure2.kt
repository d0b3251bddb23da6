/*
 * Each invocation builds a separate empty CopyOnWriteArraySet of GnssCalResultCallBack. Because
 * the result is a set, adding the same callback twice keeps one entry, and iteration is not
 * disturbed by concurrent changes.
 */
package com.didi.flp.v3

import java.util.concurrent.CopyOnWriteArraySet

internal object VDRLocationPluginMGnssCalResultCallBackCallBackListClosure2 :
    () -> CopyOnWriteArraySet<VDRLocationPlugin.GnssCalResultCallBack> {

    override fun invoke(): CopyOnWriteArraySet<VDRLocationPlugin.GnssCalResultCallBack> =
        CopyOnWriteArraySet<VDRLocationPlugin.GnssCalResultCallBack>()
}
