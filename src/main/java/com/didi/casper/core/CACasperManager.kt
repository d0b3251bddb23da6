package com.didi.casper.core

import android.content.Context
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.base.protocol.CAProtocol
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.render.CARenderEngineManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

/** Renders a batch of cards into views. */
class CACasperManager(val context: Context, private val casperDelegate: CACasperManagerDelegate? = null) {
    val cardRenderer = CACasperCardRenderer()

    /** Each card's render duration (the batch's longest so far). */
    val sdkRenderDurationParams = mutableMapOf<CACasperCardModel?, Long?>()

    /** Fetches the cards' templates, renders those it has, then tells [cardRenderer]. */
    suspend fun renderViewsByDatas(cards: List<CACasperCardModel?>?): List<CACasperCardModel?>? = coroutineScope {
        CAProtocol.log("renderViewsByDatas start: ${cards?.joinToString(transform = CACasperManagerRenderViewsByDatasTaskStartLogInfoClosure)}")
        withContext(Dispatchers.IO, CACasperManagerRenderViewsByDatasClosure6(this@CACasperManager, cards))
        val renderStartTime = AtomicReference<Long?>(0L)
        val maxRenderTime = AtomicReference<Long?>(0L)
        cards?.filterNotNull()?.filter { it.renderResult?.getOrNull()?.exists() == true }?.forEach { card ->
            card.view = CARenderEngineManager.renderView(
                context, card, casperDelegate,
                CACasperManagerRenderViewsByDatasResultTaskInvokeSuspendInlinedRunWithFileExistLambda1x2x1x1(renderStartTime),
                CACasperManagerRenderViewsByDatasResultTaskInvokeSuspendInlinedRunWithFileExistLambda1x2x1x2(maxRenderTime, sdkRenderDurationParams)
            )
        }
        CAProtocol.log("renderViewsByDatas end: ${cards?.joinToString(transform = CACasperManagerRenderViewsByDatasTaskEndLogInfoClosure)}" +
            " ids: ${cards?.filterNotNull()?.map(CACasperManagerRenderViewsByDatasResultTaskClosure1x1)}")
        CACasperManagerRenderViewsByDatasClosure7(this@CACasperManager).invoke(this)
        cards
    }
}

/** Tells the host that a render pass is over. */
class CACasperCardRenderer {
    var onFinished: (() -> Unit)? = null

    fun notifyFinished() {
        onFinished?.invoke()
    }
}
