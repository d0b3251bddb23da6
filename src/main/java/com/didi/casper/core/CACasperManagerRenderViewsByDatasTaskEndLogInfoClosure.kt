/*
 * Formats a log line giving a card model's name and whether its view is set.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

internal object CACasperManagerRenderViewsByDatasTaskEndLogInfoClosure : (CACasperCardModel?) -> String {
    /**
     * A null model gives "null view is not null: false".
     */
    override fun invoke(cardModel: CACasperCardModel?) =
        "${cardModel?.name} view is not null: ${cardModel?.view != null}"
}
