/*
 * Fetches the sfc home index through dSfcIndex, with the current city id as its only set
 * parameter, and routes the SFCIndexResponse reply to the callback through NetEngine.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

class SfcIndexRequest(private val callback: NetRequestCallback<SFCIndexResponse>) {

  operator fun invoke(): Any? {
    val request = NetRequest.Builder()
      .method("dSfcIndex")
      .url(ApiConfig.getInstance().sfcUrl)
      .param("city_id", ConfigCenter.getInstance().cityId)
      .build()

    // Every invoke issues a new request built from the current config.
    return NetEngine.getInstance().request(request, callback)
  }
}
