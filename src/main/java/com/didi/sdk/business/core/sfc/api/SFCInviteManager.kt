package com.didi.sdk.business.core.sfc.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.api.interfaces.IOnInviteResultListener
import com.didi.sdk.business.core.sfc.api.model.InviteRequest
import com.didi.sdk.business.core.sfc.api.model.SfcInviteParam
import com.didi.sdk.business.core.sfc.home.util.invite.DepartureTimeDialogHandler
import com.didi.sdk.business.core.sfc.home.util.invite.DepartureTimeParams
import com.didi.sdk.business.core.sfc.home.util.invite.psgStartTimeCoroutine
import com.didi.sdk.business.api.LoadingHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Sends the invite that grabs a passenger order (dCreateInvite) and tells the registered
 * listeners how it ended; the backend's message is shown either way.
 */
class SFCInviteManager internal constructor() {

    /** How an invite made with a departure time ended; [errmsg] is the backend's or network's message when it has one. */
    interface DepartureTimeCallback {
        fun onResult(oid: String, success: Boolean, errmsg: String? = null)
    }

    private class PendingInvite(val oid: String, val callback: DepartureTimeCallback)

    private val listeners = LinkedHashSet<IOnInviteResultListener>()

    /** The invite whose departure time is being picked; the picked time is submitted for it. */
    private var pendingInvite: PendingInvite? = null

    fun registerInviteResultListener(listener: IOnInviteResultListener) {
        listeners.add(listener)
    }

    fun unregisterInviteResultListener(listener: IOnInviteResultListener) {
        listeners.remove(listener)
    }

    /** [onFinish] runs once the backend answered, whether the order was grabbed or not. */
    fun invite(request: InviteRequest, onFinish: () -> Unit) {
        val builder = NetRequest.Builder()
            .method("dCreateInvite")
            .url(ApiConfig.getInstance().orderUrl)
            .param("city_id", ConfigCenter.getInstance().cityId)
            .param("oid", request.orderId)
        request.orderType?.let { builder.param("order_type", it) }
        request.extraInfo?.let { builder.param("extra_info", it) }
        request.cheatInfo?.let { builder.param("cheat_info", it) }
        request.currentAddress?.base_info?.let {
            builder.param("lat", it.lat)
            builder.param("lng", it.lng)
        }
        NetEngine.getInstance().request(builder.build(), object : NetRequestCallback<BaseNetResponse> {
            override fun onReceiveResponse(tag: String?, response: BaseNetResponse?) {
                if (response != null && response.errno == 0) {
                    ArrayList(listeners).forEach { it.onInviteFinish() }
                } else {
                    ArrayList(listeners).forEach { it.onInviteError() }
                }
                response?.errmsg?.takeIf { it.isNotEmpty() }?.let { ToastHelper.getInstance().showToast(it) }
                onFinish()
            }

            override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                ArrayList(listeners).forEach { it.onInviteError() }
                response?.errmsg?.takeIf { it.isNotEmpty() }?.let { ToastHelper.getInstance().showToast(it) }
                onFinish()
            }
        })
    }

    /**
     * Invites the order with a departure time: asks the backend for the times the passenger
     * accepts (dGetSfcTimePicker), shows the time picker, and sends the invite with the time
     * picked ([submitDepartureTime]); [callback] hears how it ended.
     */
    fun inviteWithDepartureTime(
        oid: String,
        param: SfcInviteParam?,
        seatCount: Int?,
        gvid: String?,
        callback: DepartureTimeCallback
    ) {
        pendingInvite = PendingInvite(oid, callback)
        LoadingHelper.getInstance().showLoading()
        CoroutineScope(Dispatchers.Main).launch {
            psgStartTimeCoroutine(oid, DepartureTimeDialogHandler(callback, oid, param, seatCount, gvid))
        }
    }

    /** Sends the invite (dCreateInvite) of the order whose time picker is open, with the time picked. */
    fun submitDepartureTime(params: DepartureTimeParams) {
        val invite = pendingInvite ?: return
        pendingInvite = null
        val builder = NetRequest.Builder()
            .method("dCreateInvite")
            .url(ApiConfig.getInstance().orderUrl)
            .param("city_id", params.cityId ?: ConfigCenter.getInstance().cityId)
            .param("oid", invite.oid)
            .param("start_time", params.departureTime)
        params.seatCount?.let { builder.param("seat_count", it) }
        params.gvid?.takeIf { it.isNotEmpty() }?.let { builder.param("gvid", it) }
        params.productId?.let { builder.param("product_id", it) }
        params.sceneId?.let { builder.param("scene_id", it) }
        params.orderType?.let { builder.param("order_type", it) }
        NetEngine.getInstance().request(builder.build(), object : NetRequestCallback<BaseNetResponse> {
            override fun onReceiveResponse(tag: String?, response: BaseNetResponse?) {
                val success = response != null && response.errno == 0
                ArrayList(listeners).forEach { if (success) it.onInviteFinish() else it.onInviteError() }
                invite.callback.onResult(invite.oid, success, response?.errmsg)
            }

            override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                ArrayList(listeners).forEach { it.onInviteError() }
                invite.callback.onResult(invite.oid, false, response?.errmsg)
            }
        })
    }
}
