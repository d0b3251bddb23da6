/*
 * Maps a card model to its nullable cardId; the card is not changed.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

internal object CACasperManagerRenderViewsByDatasResultTaskClosure1x1 : (CACasperCardModel) -> String? {

    override fun invoke(it: CACasperCardModel): String? {
        return it.cardId
    }
}
