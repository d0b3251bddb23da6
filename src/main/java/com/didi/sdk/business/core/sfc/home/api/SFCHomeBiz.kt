/*
 * Builds network requests for the SFC home screen and sends them through the shared
 * NetRequestManager, with results going to a caller-supplied NetRequestCallback. The two invite
 * helpers assemble a NetParam against the account base URL and return whatever sendRequest
 * returns. Each suspend function moves its work onto Dispatchers.IO and hands it to a request
 * function named after it. Those functions are typed to return Unit, so callers get data only
 * through the callback.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.AccountStore
import com.didi.sdk.business.api.CityManager
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.business.core.sfc.home.util.invite.InviteOrder
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.tools.utils.TextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

/**
 * Holds no state of its own: every call reads the AccountStore base URL and the CityManager
 * location fresh.
 */
object SFCHomeBiz {

    @JvmStatic
    fun queryStriveStatus(inviteOrder: InviteOrder, callback: NetRequestCallback<String>): Any? {
        // oid and push_token are both added with no emptiness check, unlike the optional fields in
        // createInvite.
        val param: NetParam = NetParam.Builder()
            .setPath("dQueryStriveStatus/index")
            .setBaseUrl(AccountStore.getInstance().baseUrl)
            .addParam("oid", inviteOrder.getOid())
            .addParam("push_token", inviteOrder.getPushToken())
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    @JvmStatic
    fun createInvite(inviteOrder: InviteOrder, callback: NetRequestCallback<String>): Any? {
        // The builder is kept in a variable so that optional fields can be appended after the
        // fixed location and order fields.
        val builder: NetParam.Builder = NetParam.Builder()
            .setPath("dCreateInvite")
            .setBaseUrl(AccountStore.getInstance().baseUrl)
            .addParam("lat", CityManager.getInstance().lat)
            .addParam("lng", CityManager.getInstance().lng)
            .addParam("city_id", CityManager.getInstance().cityId)
            .addParam("oid", inviteOrder.getOid())

        // String fields are added only when TextUtil.isEmptyText reports them non-empty. For
        // example, a travel id of "" leaves out travel_id entirely rather than sending it blank.
        if (!TextUtil.isEmptyText(inviteOrder.getReportOper())) {
            builder.addParam("report_oper", inviteOrder.getReportOper())
        }
        if (!TextUtil.isEmptyText(inviteOrder.getTravelId())) {
            builder.addParam("travel_id", inviteOrder.getTravelId())
        }
        // Start time and seat count are checked only against null, so any non-null value is sent
        // as is.
        if (inviteOrder.getStartTime() != null) {
            builder.addParam("start_time", inviteOrder.getStartTime())
        }
        if (inviteOrder.getSeatCount() != null) {
            builder.addParam("seat_count", inviteOrder.getSeatCount())
        }
        if (!TextUtil.isEmptyText(inviteOrder.getGvid())) {
            builder.addParam("gvid", inviteOrder.getGvid())
        }
        // Here the push token goes under the key recall_ticket, whereas queryStriveStatus sends it
        // as push_token.
        if (!TextUtil.isEmptyText(inviteOrder.getPushToken())) {
            builder.addParam("recall_ticket", inviteOrder.getPushToken())
        }
        // build() runs only after every conditional field has been appended, so the request
        // carries whichever optional fields passed their checks.
        return NetRequestManager.getInstance().sendRequest(builder.build(), callback)
    }

    /**
     * withContext<Unit> fixes the result type to Unit. The caller resumes once the delegate
     * returns on the IO dispatcher, but any value the delegate produced is dropped.
     */
    suspend fun getDestCountyInfo(
        targetCityId: Int,
        callback: NetRequestCallback<SFCDestCountyResponse>,
    ) = withContext<Unit>(Dispatchers.IO) { requestDestCountyInfo(targetCityId, callback) }

    suspend fun publishTravel(
        params: Map<String, Any>,
        callback: NetRequestCallback<SFCPublishTravelResponse>,
    ) = withContext<Unit>(Dispatchers.IO) { requestPublishTravel(params, callback) }

    suspend fun getBusinessArea(
        params: kotlin.collections.Map<String, Any>,
        callback: NetRequestCallback<SFCBusinessAreaResponse>,
    ) = withContext<Unit>(Dispatchers.IO) { requestBusinessArea(params, callback) }

    /**
     * Looks up a single travel by its id. The status arrives as a CheckTravelStatusResponse in the
     * callback.
     */
    suspend fun checkTravelStatus(travelId: String,
                                          callback: NetRequestCallback<CheckTravelStatusResponse>) =
        withContext<Unit>(Dispatchers.IO) { requestTravelStatus(travelId, callback) }

    suspend fun getSfcOrderList(
        params: kotlin.collections.Map<String, Any>,
        callback: NetRequestCallback<SFCOrderResponse>,
    ) = withContext<Unit>(Dispatchers.IO) { requestSfcOrderList(params, callback) }

    suspend fun getSfcIndex(callback: NetRequestCallback<SFCIndexResponse>) =
        withContext<Unit>(Dispatchers.IO) { requestSfcIndex(callback) }

    /**
     * Unlike the other suspend calls, this one delivers a plain BaseNetResponse to the callback
     * rather than a page-specific model.
     */
    suspend fun checkStriveOrder(oid: String, callback: NetRequestCallback<BaseNetResponse>) =
        withContext<Unit>(Dispatchers.IO) { requestStriveOrder(oid, callback) }

    suspend fun getBusinessOrderList(
        params: Map<String, Any>,
        callback: NetRequestCallback<SFCOrderResponse>,
    ) = withContext<Unit>(Dispatchers.IO) { requestBusinessOrderList(params, callback) }

    suspend fun getTravelList(callback: NetRequestCallback<SFCTravelResponse>) =
        withContext<Unit>(Dispatchers.IO) { requestTravelList(callback) }

    suspend fun getSfcIndexActs(callback: NetRequestCallback<SFCActResponse>) =
        withContext<Unit>(Dispatchers.IO) { requestSfcIndexActs(callback) }

    /**
     * Fetches time-picker data for the order identified by oid, on the same IO-dispatched pattern
     * as the calls above.
     */
    suspend fun getSfcTimePicker(
        oid: String,
        callback: NetRequestCallback<SFCTimePickerResponse>,
    ) = withContext<Unit>(Dispatchers.IO) { requestSfcTimePicker(oid, callback) }

}
