/*
 * Reverse-geocodes the current position into a city id with a POST request and reports the outcome
 * through two callbacks. updateCityId builds the request from the config centre's reverse-geo
 * settings. It adds coordinates only for admitted accounts with a known position, then sends the
 * request through NetEngine. The response handler picks an id, decides whether the caller should
 * retry, stores codes through saveGeoReverseInfo, and then reports success or failure.
 * retryCallback is called before callback.onSuccess and is never called on a failure path.
 */
package com.didi.sdk.foundation.location

import com.didi.sdk.business.api.CityIdConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.DdfpHelper
import com.didi.sdk.business.api.LocationServiceHost
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.location.model.NGeoReverseResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.StringUtils
import kotlin.jvm.JvmStatic

class LocationFlavor {

    interface RetryCallback {
        fun onRetryRequestGeo(isRetry: Boolean)
    }

    companion object {

        @JvmStatic
        fun updateCityId(callback: LocationServiceProvider.GetCityIdCallback, retryCallback: RetryCallback, retryCount: Int) {
            // Without a city id config nothing is sent and neither callback fires.
            val cityIdConfig: CityIdConfig = ConfigCenter.getInstance().cityIdConfig ?: return
            val info = cityIdConfig.reverseGeo?.info
            // Missing reverse-geo info falls back to empty ids and no county request.
            val cityId: String = info?.cityId ?: ""
            val countyId: String = info?.countyId ?: ""
            val needCounty = info?.isNeedCounty ?: false
            val builder = NetRequest.Builder()
                .method(NetRequestType.POST)
                .cityId(cityId)
                .countyId(countyId)
                .addParam("ddfp", DdfpHelper.getInstance().ddfp)
                .addParam("city_id", ConfigCenter.getInstance().cityId)
            // Coordinates are added only for admitted accounts; otherwise the request carries ids
            // alone.
            if (LocationServiceHost.getInstance().accountInfo.isAdmitted) {
                val latLng = ConfigCenter.getInstance().latLng
                if (latLng != null) {
                    Logger2.getInstance().info("反解城市id，账户已准入 -> 添加经纬度")
                    // is_need_county is sent only together with coordinates, so a non-admitted
                    // account never asks for it.
                    if (needCounty) {
                        builder.addParam("is_need_county", 1)
                    }
                    builder.addParam("lat", latLng.lat)
                    builder.addParam("lng", latLng.lng)
                } else {
                    Logger2.getInstance().info("反解城市id，账户已准入 -> 添加经纬度失败")
                }
            } else {
                Logger2.getInstance().info("反解城市id，账户未准入 -> 不添加经纬度")
            }
            NetEngine.getInstance().send(
                builder.build(),
                object : NetRequestCallbackAdapter<NGeoReverseResponse?>() {
                    override fun onReceiveResponse(key: String?, response: NGeoReverseResponse?) {
                        // A null body or any nonzero errno counts as failure with no retry signal.
                        if (response == null || response.errno != 0) {
                            callback.onFail()
                            return
                        }
                        // County id wins when non-empty, else the top-level district code; e.g.
                        // countyId "" and districtCode "310000" yield "310000", and both missing
                        // yield "".
                        val responseCityId: String =
                            (if (!StringUtils.isEmpty(response.data?.countyId)) response.data?.countyId else response.districtCode) ?: ""
                        // An empty id or the literal "0" fails; otherwise a retry is requested
                        // only when geoRetryLimit is positive, the id differs from defaultCityId
                        // and retryCount is still positive, so retryCount 0 goes straight to the
                        // save branch.
                        if (!(StringUtils.isEmpty(responseCityId) || responseCityId == "0")) {
                            // A city other than the default one triggers a retry request
                            if (LocationServiceHost.getInstance().geoRetryLimit > 0
                                && responseCityId != LocationServiceHost.getInstance().defaultCityId
                                && retryCount > 0
                            ) {
                                // While a retry is requested, codes are saved only when
                                // ConfigCenter holds no city id yet.
                                if (StringUtils.isEmpty(ConfigCenter.getInstance().cityId)) {
                                    saveGeoReverseInfo(response, responseCityId)
                                }
                                retryCallback.onRetryRequestGeo(true)
                            } else {
                                // On the default city or when retries are off or used up, codes
                                // are always saved and no retry is requested.
                                saveGeoReverseInfo(response, responseCityId)
                                retryCallback.onRetryRequestGeo(false)
                            }
                            // Success is reported in both branches after the retry decision, even
                            // when a retry follows.
                            callback.onSuccess(responseCityId)
                        } else {
                            callback.onFail()
                        }
                    }

                    // Transport errors map to plain failure without touching the retry callback.
                    override fun onReceiveError(key: String?, response: BaseNetResponse?) {
                        callback.onFail()
                    }
                })
        }

        /**
         * Stores the response's city id and the chosen id, preferring data.districtCode over
         * countyCode when it is non-empty, plus the city, province and county names.
         */
        private fun saveGeoReverseInfo(response: NGeoReverseResponse, cityId: String) {
            CityCodeManager.getInstance().saveCodes(
                response.cityId,
                cityId,
                if (StringUtils.isEmpty(
                        response.data?.districtCode
                    )
                ) response.countyCode else response.data?.districtCode,
                response.cityName,
                response.provinceName,
                response.data?.countyName
            )
        }
    }
}
