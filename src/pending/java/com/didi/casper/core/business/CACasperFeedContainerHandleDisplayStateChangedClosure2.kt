/*
 * Debounces visibility checks of feed cards and reports each card whose display state flips. Each
 * call cancels the container's previous displayJob, waits 200 ms, then launches a scan over
 * cardModels. The scan updates each wrapper's isShow flag; on a change it calls onShow for newly
 * shown cards and sends displayStatusDidChange on the main thread.
 */
package com.didi.casper.core.business

import android.graphics.Rect
import com.didi.casper.core.base.protocol.log
import com.didi.casper.core.base.util.CACasperUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 判断卡片是否在显示区域
internal class CACasperFeedContainerHandleDisplayStateChangedClosure2(
        private val container: CACasperFeedContainer,
        private val pageDisplay: Boolean
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stops any scan started by an earlier call, so two scans do not update isShow flags at
        // once.
        container.displayJob?.cancel()
        delay(200)
        container.displayJob = scope.launch {
            val rect = Rect()
            // When the page is hidden, show is false for every valid card, so any shown wrapper
            // flips to hidden.
            if (pageDisplay) {
                container.containerView.getGlobalVisibleRect(rect)
            }
            runCatching {
                container.cardModels.asSequence()
                        .filter { CACasperUtil.isValid(it.view) && CACasperUtil.isValid(it.id) }
                        .forEach model@{ model ->
                            val show = pageDisplay && (model.view?.getLocalVisibleRect(rect) ?: false)
                            // Skip cards whose wrapper already has this display state
                            val wrapperView = container.findCardWrapperView(model.id ?: "")
                            if (wrapperView?.isShow == show) {
                                return@model
                            }
                            wrapperView?.isShow = show

                            val param = mapOf(
                                    "onDisplay" to show
                            )
                            if (show) {
                                container.viewListener?.onShow(wrapperView)
                            }
                            // Switching to Main suspends the loop, so events go out one card at a
                            // time in cardModels order.
                            withContext(Dispatchers.Main) {
                                log("${container.javaClass.simpleName} displayStatusDidChange id:${model.id} show: $show")
                                container.eventBridge.sendEvent(model, "displayStatusDidChange", param)
                            }
                        }

            }.onFailure {
                // An exception ends the scan for the remaining cards and is only logged.
                log(it)
            }
        }
    }
}
