package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel
import java.util.concurrent.atomic.AtomicReference

// Keeps the first non-zero batch render start time and returns the stored value.
internal class CACasperManagerRenderViewsByDatasResultTaskInvokeSuspendInlinedRunWithFileExistLambda1x2x1x1(
    private val renderStartTime: AtomicReference<Long?>
) : (CACasperCardModel, Long) -> Long {

    override fun invoke(cardModel: CACasperCardModel, batchRenderStartTime: Long): Long {
        // Overwritten only while the stored value is 0, so later batches keep the first start
        // time.
        if (renderStartTime.get() == 0L) {
            renderStartTime.set(batchRenderStartTime)
        }
        // Requires the reference to hold a non-null value.
        return renderStartTime.get()!!
    }
}
