/*
 * Sends three server requests, each keyed by a travel_id. Each suspend function switches to the IO
 * dispatcher and builds a NetRequest from an operation name, the base URL from ApiConfig and its
 * parameters. It then passes the request and the caller's callback to NetEngine. None of the
 * functions returns a value, so any response reaches the caller only through that callback.
 */
package com.didi.sdk.business.core.sfc.chooseorder.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCCancelTravelResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCChooseOrderResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCPreCancelTravelResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SFCChooseOrderBiz {

    suspend fun cancelTravel(travelId:String,callback: NetRequestCallback<SFCCancelTravelResponse>) {
        // Building and sending run on Dispatchers.IO, so a caller on the main thread is not
        // blocked while this block runs.
        withContext(Dispatchers.IO){
            val request = NetRequest.Builder()
                .setOperation("dCancelTravel")
                .setBaseUrl(ApiConfig.getInstance().baseUrl)
                .addParam("travel_id", travelId)
                .build()
            NetEngine.getInstance().send(request, callback)
        }
    }

    suspend fun getPreCancelTravelInfo(travelId:String,callback: NetRequestCallback<SFCPreCancelTravelResponse>) {
        withContext(Dispatchers.IO){
            val request = NetRequest.Builder()
                .setOperation("dGetPreCancelTravelInfo")
                .setBaseUrl(ApiConfig.getInstance().baseUrl)
                .addParam("travel_id", travelId)
                .build()
            NetEngine.getInstance().send(request, callback)
        }
    }

    suspend fun getSfcChooseOrderPage(travelId:String,callback: NetRequestCallback<SFCChooseOrderResponse>) {
        withContext(Dispatchers.IO){
            val request = NetRequest.Builder()
                .setOperation("dGetSfcChooseOrderPage")
                .setBaseUrl(ApiConfig.getInstance().baseUrl)
                .addParam("travel_id", travelId)
                .addParam("city_id", ConfigCenter.getInstance().getCityId())
                .addParam("lat", ConfigCenter.getInstance().lat)
                .addParam("lng", ConfigCenter.getInstance().lng)
                .build()
            NetEngine.getInstance().send(request, callback)
        }
    }
}
