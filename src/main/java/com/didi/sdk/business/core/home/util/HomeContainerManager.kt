/*
 * Relays title bar height changes to registered listeners held in a concurrent set and remembers
 * the last height.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.core.home.api.interfaces.IHomeContainerListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object HomeContainerManager : IHomeContainerListener {

    private val listeners = Collections.newSetFromMap(ConcurrentHashMap<IHomeContainerListener, Boolean>())
    private var titleBarHeight = 0

    fun registerHomeContainerListener(listener: IHomeContainerListener) {
        listeners.add(listener)
        // Late registrants get the remembered height at once, but only after a positive height was
        // reported.
        if (titleBarHeight > 0) {
            listener.onTitleBarHeightChanged(titleBarHeight)
        }
    }

    fun unregisterHomeContainerListener(listener: IHomeContainerListener) {
        listeners.remove(listener)
    }

    override fun onTitleBarHeightChanged(height: Int) {
        titleBarHeight = height
        // Iterates a copy so listeners may unregister during the callback.
        for (listener in listeners.toList()) {
            listener.onTitleBarHeightChanged(height)
        }
    }
}
