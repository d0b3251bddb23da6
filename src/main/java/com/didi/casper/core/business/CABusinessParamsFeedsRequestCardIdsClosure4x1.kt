package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.business.model.CACasperCardModelParser
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

// Parses the card array of a feeds response into card models inside a coroutine scope.
internal class CABusinessParamsFeedsRequestCardIdsClosure4x1(
    private val array: JSONArray
) : suspend (CoroutineScope) -> List<CACasperCardModel> {

    /**
     * The scope argument is never used; parsing runs in the caller's coroutine, and the whole
     * array is turned into models in one call.
     */
    override suspend fun invoke(scope: CoroutineScope): List<CACasperCardModel> =
        CACasperCardModelParser.parse(array)
}
