/*
 * Turns a card model into its name for logging.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

internal object CACasperManagerRenderViewsByDatasTaskStartLogInfoClosure : (CACasperCardModel?) -> String {
    /**
     * A null model or null name yields the text "null".
     */
    override fun invoke(cardModel: CACasperCardModel?) = cardModel?.name.toString()
}
