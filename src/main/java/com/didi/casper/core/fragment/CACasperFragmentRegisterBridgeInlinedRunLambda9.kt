/*
 * Replies through the callback with one nested map of layout metrics: status bar, container and
 * navigation bar sizes converted to wx units by ScreenUtil, and the fragment's safe-area insets.
 */
package com.didi.casper.core.fragment

import android.content.Context
import com.didi.casper.core.base.protocol.CAResponseCallback
import com.didi.casper.core.base.util.ScreenUtil

internal class CACasperFragmentRegisterBridgeInlinedRunLambda9(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        // Without a live activity the method returns before the callback runs, so the caller gets
        // no reply at all.
        val activity = fragment.activity ?: return
        if (activity.isDestroyed) return

        val context: Context = activity
        val overflow = ScreenUtil.isOverflowEnabled(context)
        // The navigation bar height is this inset in wx plus 44; for example, a 20wx inset gives a
        // height of 64.
        val topInsetWx = ScreenUtil.pxToWx(ScreenUtil.topInsetPx(context))
        // Safe-area values are sent as returned, without pxToWx, and their map has no "unit" key.
        val safeArea = fragment.safeAreaInsets()
        callback?.invoke(
            mapOf(
                "statusBar" to mapOf(
                    "unit" to "wx",
                    "height" to ScreenUtil.pxToWx(ScreenUtil.statusBarHeightPx(context)),
                    "overflow" to overflow
                ),
                "container" to mapOf(
                    "unit" to "wx",
                    "width" to ScreenUtil.pxToWx(ScreenUtil.screenWidthPx(context)),
                    "height" to ScreenUtil.pxToWx(ScreenUtil.screenHeightPx(context))
                ),
                "navigationBar" to mapOf(
                    "unit" to "wx",
                    // top inset plus the bar's fixed 44wx height
                    "height" to topInsetWx + 44
                ),
                "safeArea" to mapOf(
                    "left" to safeArea.left,
                    "top" to safeArea.top,
                    "right" to safeArea.right,
                    "bottom" to safeArea.bottom
                )
            )
        )
    }
}
