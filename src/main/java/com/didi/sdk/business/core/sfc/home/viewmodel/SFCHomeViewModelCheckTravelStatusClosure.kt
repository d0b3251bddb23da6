package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import kotlinx.coroutines.CoroutineScope

// Coroutine body that asks for the travel's status and reports the result to block.
internal class SFCHomeViewModelCheckTravelStatusClosure(
    private val travelId: String,
    private val block: (Boolean?, Int?, String?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns once the request is handed to the callback; the result reaches block later, not
        // before invoke finishes.
        SFCHomeBiz.checkTravelStatus(travelId, CheckTravelStatusCallback(block))
    }
}
