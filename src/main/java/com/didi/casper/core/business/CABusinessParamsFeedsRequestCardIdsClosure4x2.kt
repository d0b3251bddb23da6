package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel

// Maps a card model to its card id.
internal object CABusinessParamsFeedsRequestCardIdsClosure4x2 : (CACasperCardModel) -> String? {

    /**
     * Returns null when the model has no card id, so callers must handle missing ids.
     */
    override fun invoke(it: CACasperCardModel): String? = it.cardId
}
