package com.draberio.bundle.manager.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.draberio.bundle.manager.core.BatchProcessor

/**
 * Polls the batch query while the app is in the foreground: stops in the background and starts
 * again on the way back.
 */
internal class BundleLifecycleObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        BatchProcessor.backToForeground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        BatchProcessor.stopPolling()
    }
}
