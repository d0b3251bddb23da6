/*
 * A function object that returns a new, empty CopyOnWriteArraySet of DLocationListener each time
 * it is invoked. The set drops duplicate listeners and lets readers iterate a snapshot while
 * others add or remove.
 */
package com.didi.flp.v3

import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import java.util.concurrent.CopyOnWriteArraySet

internal object VDRLocationPluginMDLocationListenerListClosure2 : () -> CopyOnWriteArraySet<DLocationListener> {
    override fun invoke(): CopyOnWriteArraySet<DLocationListener> = CopyOnWriteArraySet<DLocationListener>()
}
