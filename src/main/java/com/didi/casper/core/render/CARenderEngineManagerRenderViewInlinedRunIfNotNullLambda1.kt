/*
 * Wraps one card render as a suspend lambda that points the engine at the manager's cache and
 * instance, renders, and turns the Result into a view or null. It times the render twice, once
 * from the optional batch start for the duration listener and once from its own start for the
 * monitor event.
 */
package com.didi.casper.core.render

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.base.protocol.CACasperMonitor
import com.didi.casper.core.business.model.CACasperCardModel

/**
 * Renders [cardModel] with [renderEngine], reports the render duration and monitor events, and returns the view or null.
 */
internal class CARenderEngineManagerRenderViewInlinedRunIfNotNullLambda1(
    private val renderEngine: CARenderEngine,
    private val manager: CARenderEngineManager,
    private val cardModel: CACasperCardModel,
    private val batchCardRenderStartTimeBlock: ((cardModel: CACasperCardModel, renderInnerStartTime: Long) -> Long)?,
    private val context: Context,
    private val casperDelegate: CACasperManagerDelegate?,
    private val batchRenderDurationListener: ((cardModel: CACasperCardModel, duration: Long) -> Unit)?,
) : suspend () -> View? {

    override suspend fun invoke(): View? {
        val renderViewOuterStartTime = System.currentTimeMillis()
        // The batch start time, if provided, replaces the local start time for the duration listener
        val renderViewInnerStartTime =
            batchCardRenderStartTimeBlock?.invoke(cardModel, renderViewOuterStartTime) ?: renderViewOuterStartTime
        // The engine is reconfigured on every call, so each render uses the manager's cache and
        // instance as they stand at that moment.
        renderEngine.setContext(context)
        renderEngine.setRenderEngineCache(manager.renderEngineCache)
        renderEngine.setRenderEngineInstance(manager.renderEngineInstance)
        renderEngine.setCasperDelegate(casperDelegate)
        val renderResult = renderEngine.render(cardModel)
        val view = renderResult.getOrNull()
        if (renderResult.isSuccess) {
            val end = System.currentTimeMillis()
            // Measured from the batch-adjusted start: a batch start of 1000 and an end of 1250
            // give 250, even if this lambda began at 1200.
            val duration = end - renderViewInnerStartTime
            batchRenderDurationListener?.invoke(cardModel, duration)
            val successParams = mutableMapOf<String, Any>()
            successParams["type"] = 1
            // Measured from this lambda's own start, so it can differ from the listener's value:
            // 1250 - 1200 = 50.
            successParams["duration"] = end - renderViewOuterStartTime
            // A same-named key in the card's monitor params overwrites type or duration.
            successParams.putAll(cardModel.monitorParams)
            CACasperMonitor.onCAEvent("tech_casper_monitor_instance_render_result", successParams)
        }
        if (renderResult.isFailure) {
            val failParams = mutableMapOf<String, Any>()
            failParams["type"] = 0
            failParams.putAll(cardModel.monitorParams)
            CACasperMonitor.onCAEvent("tech_casper_monitor_instance_render_result", failParams)
        }
        // On success the view can still be null if the Result held null.
        return if (renderResult.isFailure) null else view
    }
}
