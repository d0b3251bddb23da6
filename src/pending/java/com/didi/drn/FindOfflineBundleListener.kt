/*
 * Handles the outcome of an offline bundle lookup. On success it records the download time and
 * builds instance data that pairs the base config with the offline config. It then continues to
 * DRNInstance.onBundleLoaded on the UI thread. On failure it builds instance data from the base
 * config alone, reports a fatal network exception and signals -400 through the callback.
 * downloadTime is a shared Ref, so the measured duration is visible to whoever created this
 * listener. drnView must also implement DRNPerformanceTracker, or the casts throw.
 */
package com.didi.drn

import android.content.Context
import android.os.SystemClock
import com.didi.crossplatform.track.PTracker
import com.didi.drn.container.DRNView
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.datamodel.DRNInstanceData
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.exception.DRNExceptionHandler
import com.didi.drn.exception.DRNNetWorkException
import com.didi.drn.exception.hundredtwentytwoemcpvzgpa.ExceptionRequest
import com.didi.drn.performance.tracker.DRNPerformanceTracker
import com.didi.drn.offline.DRNOfflineBundleProcessor
import com.didi.drn.util.DRNBundleUtil
import com.facebook.react.bridge.UiThreadUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class FindOfflineBundleListener(
    private val drnView: DRNView,
    private val startTime: Long,
    val config: DRNInstanceConfig,
    private val downloadTime: Ref.LongRef,
    private val context: Context,
    private val callback: DRNInstance.Callback?,
    private val tracker: PTracker
) : DRNOfflineBundleProcessor.LoadDRNOfflinePkgListener {
    override fun onSuccess(offlineConfig: DRNInstanceConfig) {
        // The time is taken before posting to the UI thread, so queue delay is not counted. For
        // example, startTime 1000 and now 1350 give 350 however late the block runs.
        val now = SystemClock.uptimeMillis()
        drnView.onPerformanceItem("bizBundleRequestEnd", now)
        // The bundle id fills both of the first two arguments.
        val bundleTracker = DRNBundleUtil.createTracker(
            offlineConfig.bundleId(),
            offlineConfig.bundleId(),
            ""
        )
        DRNInstance.trackBundle(bundleTracker, true, startTime, config.timeout())

        // The block runs at once if already on the UI thread; otherwise it is posted there.
        UiThreadUtil.runOnUiThread {
            downloadTime.element = now - startTime
            bundleTracker.track(DRNBundleUtil.buildTimeCost("bundle_download",
                "bundle下载耗时", downloadTime.element))

            // The same object goes to DRNInstanceData and fetchArguments, so both see the download
            // time.
            val statusExt = JSONObject()
            statusExt.put("bundleDownLoadTime", downloadTime.element)
            val drnInstanceData = DRNInstanceData(
                config,
                offlineConfig,
                DRNInstanceState.UNKNOWN,
                drnView as DRNPerformanceTracker,
                drnView,
                statusExt
            )
            drnView.fetchArguments(drnInstanceData, statusExt)
            DRNInstance.onBundleLoaded(
                context, drnInstanceData, callback,
                startTime
            )
        }
    }

    override fun onError(errorCode: Int, errorMsg: String) {
        // Failure is tracked with the listener's own tracker, since no bundle-specific tracker
        // exists yet.
        DRNInstance.trackBundle(
            tracker,
            false,
            startTime,
            config.timeout()
        )
        // No offline config exists here, so the base config fills both slots and there is no
        // status object.
        val instanceData = DRNInstanceData(
            config,
            config,
            DRNInstanceState.UNKNOWN,
            drnView as DRNPerformanceTracker,
            drnView,
            null
        )
        drnView.fetchArguments(instanceData, null)
        val exception = DRNNetWorkException(errorMsg)
        DRNExceptionHandler.handle(
            ExceptionRequest(
                exception,
                drnView as DRNPerformanceTracker,
                JSONObject().put("isFatal", true)
            )
        )
        // The callback is optional; when present, failure is reported with code -400.
        callback?.onError(-400)
    }
}
