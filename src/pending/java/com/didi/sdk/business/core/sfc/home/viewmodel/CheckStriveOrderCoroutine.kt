/*
 * Issues the strive-order check with a callback that reports its outcome to the given boolean
 * block.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SfcHomeApi

internal suspend fun checkStriveOrder(oid: String, checkResultBlock: (Boolean) -> Unit) {
    SfcHomeApi.checkStriveOrder(oid, CheckStriveOrderCallback(checkResultBlock))
}
