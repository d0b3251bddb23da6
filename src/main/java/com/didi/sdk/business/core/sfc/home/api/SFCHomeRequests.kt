package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/*
 * The requests SFCHomeBiz's suspend calls send; each one is built by its request class in this
 * package.
 */

internal fun requestDestCountyInfo(targetCityId: Int, callback: NetRequestCallback<SFCDestCountyResponse>): Any? =
    DestCountyInfoRequest(targetCityId, callback)()

internal fun requestPublishTravel(params: Map<String, Any>, callback: NetRequestCallback<SFCPublishTravelResponse>): Any? =
    PublishTravelCoroutine(params, callback).execute()

internal fun requestBusinessArea(params: Map<String, Any>, callback: NetRequestCallback<SFCBusinessAreaResponse>): Any? =
    BusinessAreaRequest(params, callback)()

internal fun requestTravelStatus(travelId: String, callback: NetRequestCallback<CheckTravelStatusResponse>): Any? =
    CheckTravelStatusCoroutine(travelId, callback).execute()

internal fun requestSfcOrderList(params: Map<String, Any>, callback: NetRequestCallback<SFCOrderResponse>): Any? =
    getSfcOrderListCoroutine(params, callback)

internal fun requestSfcIndex(callback: NetRequestCallback<SFCIndexResponse>): Any? = SfcIndexRequest(callback)()

internal fun requestStriveOrder(oid: String, callback: NetRequestCallback<BaseNetResponse>): Any? =
    CheckStriveOrderCoroutine(oid, callback).execute()

internal fun requestBusinessOrderList(params: Map<String, Any>, callback: NetRequestCallback<SFCOrderResponse>): Any? =
    BusinessOrderListRequest(params, callback)()

internal fun requestTravelList(callback: NetRequestCallback<SFCTravelResponse>): Any? =
    GetTravelListCoroutine(callback).execute()

internal fun requestSfcIndexActs(callback: NetRequestCallback<SFCActResponse>): Any? = getSfcIndexActsCoroutine(callback)

internal fun requestSfcTimePicker(oid: String, callback: NetRequestCallback<SFCTimePickerResponse>): Any? =
    getSfcTimePickerCoroutine(oid, callback)
