package com.didi.sdk.business.core.sfc.chooseorder.api

import com.didi.sdk.business.core.sfc.chooseorder.model.SFCChooseOrderResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCPreCancelTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/** The choose-order page's requests, sent by [SFCChooseOrderBiz]. */
object SfcChooseOrderApi {

    suspend fun getSfcChooseOrderPage(travelId: String, callback: NetRequestCallback<SFCChooseOrderResponse?>) {
        SFCChooseOrderBiz.getSfcChooseOrderPage(travelId, object : NetRequestCallback<SFCChooseOrderResponse> {
            override fun onReceiveResponse(tag: String?, response: SFCChooseOrderResponse?) =
                callback.onReceiveResponse(tag, response)

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) = callback.onReceiveError(tag, error)
        })
    }

    suspend fun getPreCancelTravelInfo(travelId: String, callback: NetRequestCallback<SFCPreCancelTravelResponse>) {
        SFCChooseOrderBiz.getPreCancelTravelInfo(travelId, callback)
    }
}
