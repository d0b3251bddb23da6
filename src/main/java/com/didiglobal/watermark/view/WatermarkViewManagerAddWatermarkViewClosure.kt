/*
 * Runs once the scaled watermark bitmap is ready and attaches a WatermarkView to the top
 * activity's decor view. invoke first checks that the activity is still the live top activity. It
 * then reuses a detached watermark view, or builds and renders a new one. Finally it adds the view
 * either at once or, when the protocol sets a minimum height difference, in a posted task that
 * first checks the measured height. Shared state lives in WatermarkViewManager, and invoke calls
 * updateState(false) on every path out.
 */
package com.didiglobal.watermark.view

import android.app.Activity
import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.watermark.lifecycle.TopActivityLifecycleManager
import com.didiglobal.watermark.utils.HeightUtils
import com.didiglobal.watermark.utils.Logger
import com.didiglobal.watermark.utils.WindowUtils
import manager.ProtocolManager
import kotlin.math.abs

/**
 * 加载水印图片后的回调
 */
internal class WatermarkViewManagerAddWatermarkViewClosure(private val activity: Activity, private val layoutDirection: Int) :
    (Bitmap) -> Unit {
    override fun invoke(scaledBitmap: Bitmap) {
        //如果不是同一Activity，则返回
        val topActivity = TopActivityLifecycleManager.getTopActivity()
        // The bitmap may arrive after the user has moved on, so nothing is attached to an activity
        // that is no longer on top or is finishing or destroyed.
        if (activity != topActivity || activity.isFinishing || activity.isDestroyed) {
            WatermarkViewManager.updateState(false)
            return
        }
        val decorView = activity.window.decorView
        // The decor view must be a ViewGroup for addView; if it is not, the add is abandoned.
        val contentView = decorView as? ViewGroup
        if (contentView == null) {
            WatermarkViewManager.updateState(false)
            return
        }
        // A cached view that still has a parent cannot be added again, so a fresh one is built and
        // replaces it in the manager.
        val watermarkView = WatermarkViewManager.getWatermarkView()?.takeIf {
            it.parent == null
        } ?: kotlin.run {
            val context = if (ProtocolManager.getProtocol()?.isUseApplicationContext() == true) {
                activity.applicationContext
            } else {
                activity
            }
            // If the constructor throws, null is stored, so the render call below is skipped and
            // the failure branch returns.
            WatermarkViewManager.setWatermarkView(
                try {
                    WatermarkView(context).also {
                        it.fitsSystemWindows = false
                        it.alpha = WatermarkViewManager.alpha
                    }
                } catch (e: Exception) {
                    Logger.log("WatermarkViewManager", "createWatermarkView failed: ${e.message}")
                    Omega.trackEvent(
                        "tech_watermark_load_data_fail_en",
                        linkedMapOf<String, Any>(
                            "fail_type" to "6",
                            "errmsg" to "createWatermarkView failed: errmsg: ${e.message}"
                        )
                    )
                    null
                }
            )
            // The render result must be exactly true; a null view, a null result or false all log,
            // reset state and leave invoke, because run is inline and its return exits invoke
            // itself.
            WatermarkViewManager.getWatermarkView()
                ?.render(
                    WatermarkRenderParams(
                        content = WatermarkViewManager.getResponse()?.data?.content,
                        bitmap = scaledBitmap,
                        layoutDirection = layoutDirection,
                        offset = WatermarkViewManager.getConfig()?.color,
                        repeat = WatermarkViewManager.getConfig()?.isEnabled ?: false
                    )
                ) { bitmap ->
                    WatermarkViewManager.updateWatermark(bitmap, true)
                }
                ?.takeIf { it } ?: kotlin.run {
                Logger.log("WatermarkViewManager", "addWatermarkView failed")
                WatermarkViewManager.updateState(false)
                return
            }
            WatermarkViewManager.getWatermarkView()
        }
        val protocol = ProtocolManager.getProtocol()
        // A missing protocol or value becomes -1, which selects the immediate add; 0 or more
        // defers the add until after layout.
        val minHeightDiff: Int = protocol?.getMinHeightDiff() ?: -1
        if (minHeightDiff >= 0) {
            // Posting runs the block after the pending layout pass, so contentView.height has been
            // measured by then.
            contentView.post {
                addWatermarkAfterLayout(contentView, activity, minHeightDiff, topActivity)
            }
        } else {
            runCatching {
                val shouldAdd = WatermarkViewManager.shouldAddWatermark(contentView, activity)
                if (shouldAdd) {
                    contentView.addView(watermarkView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                }
                // The watermark is marked added even when shouldAddWatermark returns false; an
                // exception from either step is only logged.
                WatermarkViewManager.markWatermarkAdded(true)
            }.exceptionOrNull()?.let {
                Logger.log("WatermarkViewManager", "addWatermarkView failed: ${it.message}")
            }
        }
        // On the deferred path this runs before the posted task, so state is reset while the add
        // is still pending.
        WatermarkViewManager.updateState(false)
    }

    private fun addWatermarkAfterLayout(
        contentView: ViewGroup,
        activity: Activity,
        minHeightDiff: Int,
        curActivity: Activity?,
    ) {
        runCatching {
            val decorViewHeight = contentView.height
            // Rejects an unmeasured view or a height mismatch; e.g. with a decor height of 2000, a
            // view height of 1900 and a HeightUtils threshold of 50, the gap of 100 exceeds 50 and
            // the add is abandoned.
            if (decorViewHeight <= 0 ||
                abs(WindowUtils.getDecorHeight(activity) - decorViewHeight) >
                HeightUtils.getMinHeightDiff(minHeightDiff, activity)
            ) {
                Omega.trackEvent(
                    "tech_watermark_load_data_fail_en",
                    linkedMapOf<String, Any>(
                        "fail_type" to "5",
                        "errmsg" to "activity height verify failed: decorViewHeight: $decorViewHeight " +
                            "decorViewMinHeightDiff: $minHeightDiff curActivity: ${curActivity?.javaClass?.simpleName}"
                    )
                )
                Logger.log(
                    "WatermarkViewManager",
                    "addWatermarkView failed: decorViewHeight: $decorViewHeight " +
                        "decorViewMinHeightDiff: $minHeightDiff"
                )
                WatermarkViewManager.updateState(false)
                return
            }
            val shouldAdd = WatermarkViewManager.shouldAddWatermark(contentView, activity)
            if (shouldAdd) {
                // The height is fixed to the measured value rather than MATCH_PARENT.
                contentView.addView(
                    WatermarkViewManager.getWatermarkView(),
                    ViewGroup.LayoutParams(MATCH_PARENT, decorViewHeight)
                )
            }
            WatermarkViewManager.markWatermarkAdded(true)
        }.exceptionOrNull()?.let {
            Logger.log("WatermarkViewManager", "addWatermarkView failed: ${it.message}")
        }
    }
}
