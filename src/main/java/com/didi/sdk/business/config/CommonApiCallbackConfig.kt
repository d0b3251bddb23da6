/*
 * Sends a callback request to a URL delivered in an ApiCallbackInfo, with location placeholders in
 * its parameters replaced by live values. sendCallbackParam calls buildCallbackParam and, only
 * when that returns a NetParam, passes it to BizServerConfigBiz.doCallbackToApi. When the info is
 * null or its URL is empty, nothing is built or sent.
 */
package com.didi.sdk.business.config

import com.didi.sdk.business.api.CityManager
import com.didi.sdk.business.api.ConfigServiceProvider
import com.didi.sdk.business.config.api.BizServerConfigBiz
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.tools.utils.TextUtil

object CommonApiCallbackConfig {
    private const val EXTRA_PARAM_LNG = "lng"
    private const val EXTRA_PARAM_CITY_ID = "city_id"
    private const val EXTRA_PARAM_LAT = "lat"

    @JvmStatic
    fun sendCallbackParam(apiCallbackInfo: ConfigServiceProvider.ApiCallbackInfo?) {
        val param = buildCallbackParam(apiCallbackInfo) ?: return
        BizServerConfigBiz.doCallbackToApi(param)
    }

    fun buildCallbackParam(apiCallbackInfo: ConfigServiceProvider.ApiCallbackInfo?): NetParam? {
        if (TextUtil.isEmptyText(apiCallbackInfo?.callbackUrl)) return null

        return NetParam.Builder()
            .apply {
                setBaseUrl(apiCallbackInfo?.callbackUrl)
                apiCallbackInfo?.callbackParam?.apply {
                    // Existing keys are overwritten with live values, and keys are never added, so
                    // a parameter map without "city_id" is sent without one.
                    if (containsKey(EXTRA_PARAM_CITY_ID)) {
                        put(EXTRA_PARAM_CITY_ID, CityManager.getCurrentLocation().cityId)
                    }

                    // Both coordinates must already be present; if only "lat" exists, neither
                    // coordinate is replaced.
                    if (containsKey(EXTRA_PARAM_LAT) && containsKey(EXTRA_PARAM_LNG)) {
                        put(EXTRA_PARAM_LAT, CityManager.getCurrentLocation().lat)
                        put(EXTRA_PARAM_LNG, CityManager.getCurrentLocation().lng)
                    }
                    // This runs after the replacements, so the request carries the live location
                    // instead of the values originally supplied.
                    putAllParams(this)
                }
            }
            .build()
    }
}
