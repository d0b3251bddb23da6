/*
 * Raises a shared running maximum with each card's render duration, then stores that maximum, not
 * the raw duration, under the card.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel
import java.util.concurrent.atomic.AtomicReference

// Tracks the longest render duration so far and records it for the card.
internal class CACasperManagerRenderViewsByDatasResultTaskInvokeSuspendInlinedRunWithFileExistLambda1x2x1x2(
    private val maxRenderTime: AtomicReference<Long?>,
    private val sdkRenderDurationParams: MutableMap<CACasperCardModel?, Long?>
) : (CACasperCardModel, Long) -> Unit {

    override fun invoke(cardModel: CACasperCardModel, renderDuration: Long) {
        // A null maxRenderTime throws here; e.g. max 40, duration 25 stays 40.
        maxRenderTime.set(maxOf(maxRenderTime.get()!!, renderDuration))
        sdkRenderDurationParams[cardModel] = maxRenderTime.get()
    }
}
