/*
 * Waits for the React context to finish initializing, records the "getEngineEnd" time, then hands
 * every constructor value unchanged to DRNInstance.loadBundle, so bundle loading starts only once
 * the engine is ready.
 */
package com.didi.drn

import android.content.Context
import android.os.SystemClock
import com.didi.crossplatform.track.PTracker
import com.didi.drn.datamodel.DRNInstanceData
import com.didi.drn.util.DRNLog
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.runtime.DRNReactHostDelegate

internal class CreateSurfaceListener(
    private val delegate: DRNReactHostDelegate,
    private val instanceData: DRNInstanceData,
    private val context: Context,
    private val tracker: PTracker,
    private val callback: DRNInstance.Callback?,
    private val startTime: Long,
    private val canV8Opt: Long
) :
    ReactInstanceEventListener {
    override fun onReactContextInitialized(reactContext: ReactContext) {
        DRNLog.log("DRNInstance", "onReactContextInitialized，cur thread is ${Thread.currentThread()}")
        // The performance tracker may be null, in which case the engine-ready mark is skipped and
        // loading still continues.
        instanceData.performanceTracker()?.onPerformanceItem("getEngineEnd", SystemClock.uptimeMillis())
        // canV8Opt is passed through untouched, and callback may be null.
        DRNInstance.loadBundle(delegate, instanceData, context, tracker, callback, startTime, canV8Opt)
        // One-shot listener: detach once the context is ready
        delegate.removeReactInstanceEventListener(this)
    }
}
