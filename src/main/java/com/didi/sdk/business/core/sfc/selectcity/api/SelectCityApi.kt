package com.didi.sdk.business.core.sfc.selectcity.api

import com.didi.sdk.business.core.sfc.selectcity.model.SFCDestCityResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/** The select-city page's requests. */
object SelectCityApi {

    suspend fun fetchCityList(callback: NetRequestCallback<SFCDestCityResponse>) {
        SFCSelectCityBiz.getDestCity(callback)
    }
}
