package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import kotlinx.coroutines.CoroutineScope

// Coroutine body that asks the server whether the order can still be taken.
class SFCMatchOrderListViewModelCheckStriveOrderClosure(val oid: String, val checkResultBlock: (Boolean) -> Unit) :
        suspend (CoroutineScope) -> Unit {
    /**
     * Only starts the request; the result arrives later through the callback, not when this
     * suspend call returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The callback hides the loading indicator, so whoever shows it must call this.
        SFCHomeBiz.checkStriveOrder(oid, CheckStriveOrderCallback(checkResultBlock))
    }
}
