/*
 * Handles the result of the watermark data request. On success it stores the response, builds a
 * config from the protocol's scale and layout direction, then loads the image and adds the
 * watermark to whichever activity is on top when loading finishes.
 */
package com.didiglobal.watermark.view

import com.didiglobal.watermark.lifecycle.TopActivityLifecycleManager
import com.didiglobal.watermark.model.WatermarkResponse
import config.WatermarkConfig
import protocol.Protocol

/**
 * Handles the loaded watermark response; on success stores it and loads the watermark image.
 */
internal class WatermarkViewManagerGetWatermarkImageClosure(private val protocol: Protocol) : (
    Boolean, WatermarkResponse?
) -> Unit {
    override fun invoke(status: Boolean, response: WatermarkResponse?) {
        // A failed request returns without touching any stored state.
        if (!status) {
            return
        }
        WatermarkViewManager.saveResponse(response)
        WatermarkViewManager.setConfig(
            WatermarkConfig(
                scale = protocol.getScale(), layoutDirection = protocol.getLayoutDirection()
            )
        )
        // If no activity is on top when the image arrives, nothing is added.
        WatermarkViewManager.loadImage(callback = {
            val topActivity = TopActivityLifecycleManager.getTopActivity() ?: return@loadImage
            WatermarkViewManager.addWatermark(topActivity, true)
        })
    }
}
