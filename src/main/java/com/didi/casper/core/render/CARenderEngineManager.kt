package com.didi.casper.core.render

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.business.model.CACasperCardModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Holds the render engine the host registers and renders cards with it. */
object CARenderEngineManager {
    var renderEngine: CARenderEngine? = null

    /** Shared by every render: what the engine keeps between cards. */
    val renderEngineCache: MutableMap<String, Any?> = mutableMapOf()
    val renderEngineInstance: MutableMap<String, Any?> = mutableMapOf()

    suspend fun renderView(
        context: Context,
        cardModel: CACasperCardModel,
        casperDelegate: CACasperManagerDelegate? = null,
        batchCardRenderStartTimeBlock: ((cardModel: CACasperCardModel, renderInnerStartTime: Long) -> Long)? = null,
        batchRenderDurationListener: ((cardModel: CACasperCardModel, duration: Long) -> Unit)? = null,
    ): View? =
        withContext(Dispatchers.Main) {
            renderEngine?.let {
                CARenderEngineManagerRenderViewExViewClosure(
                    CARenderEngineManagerRenderViewInlinedRunIfNotNullLambda1(
                        it, this@CARenderEngineManager, cardModel, batchCardRenderStartTimeBlock, context, casperDelegate,
                        batchRenderDurationListener
                    )
                ).invoke(this)
            }
        }
}
