package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.util.CardRenderUtil
import kotlinx.coroutines.CoroutineScope

// Renders every card that has no render result yet; yields null when there are no cards.
internal class CACasperManagerRenderViewsByDatasClosure6(
    private val manager: CACasperManager,
    private val cards: List<CACasperCardModel?>?
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Yields null only when cards is null; otherwise forEach yields Unit, even for an empty
        // list.
        return cards?.forEach { card ->
            if (card != null && card.renderResult == null) {
                card.renderResult = CardRenderUtil.renderCard(manager.context, card)
            }
        }
    }
}
