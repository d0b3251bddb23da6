package com.didi.drn.core.container

import com.facebook.react.bridge.ReactContext
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The containers that show a React instance now; held weakly, so a destroyed page that did not
 * leave is dropped with it.
 */
object DRNContainers {

    private val live = CopyOnWriteArrayList<WeakReference<DRNContainer>>()

    fun add(container: DRNContainer) {
        remove(container)
        live.add(WeakReference(container))
    }

    fun remove(container: DRNContainer) {
        live.removeAll { it.get() == null || it.get() === container }
    }

    /** The newest container whose React host runs this context; null when none does. */
    fun find(reactContext: ReactContext): DRNContainer? =
        live.mapNotNull { it.get() }.lastOrNull { it.getReactHost()?.currentReactContext === reactContext }
}
