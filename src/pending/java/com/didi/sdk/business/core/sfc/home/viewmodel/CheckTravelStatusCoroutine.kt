/*
 * Lets coroutine code start the travel status check, with results reaching block through
 * CheckTravelStatusCallback.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SfcHomeApi

suspend fun checkTravelStatusCoroutine(travelId: String, block: (Boolean, Int?, String?) -> Unit){

    SfcHomeApi.checkTravelStatus(travelId, CheckTravelStatusCallback(block))
}
