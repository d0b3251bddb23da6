/*
 * Builds one time picker request against the base URL, with the city id from ConfigCenter and an
 * optional oid. It passes the request, with the caller's callback, to NetEngine and returns send's
 * result unchanged.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.StringUtils

fun getSfcTimePickerCoroutine(
        oid: String,
        callback: NetRequestCallback<SFCTimePickerResponse>): Any? {
    val params = mutableMapOf<String, Any?>()
    // When StringUtils.isEmpty reports oid empty, no oid key is added, so the request carries only
    // city_id.
    if (!StringUtils.isEmpty(oid)) {
        params["oid"] = oid
    }

    val request = NetRequest.Builder()
            .method("dGetSfcTimePicker")
            .url(ApiConfig.getInstance().baseUrl)
            .param("city_id", ConfigCenter.getInstance().cityId)
            .params(params)
            .build()

    return NetEngine.getInstance().send(request, callback)
}
