package com.didi.sdk.business.core.sfc.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.api.interfaces.IOnInviteResultListener
import com.didi.sdk.business.core.sfc.api.model.InviteRequest
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Sends the invite that grabs a passenger order (dCreateInvite) and tells the registered
 * listeners how it ended; the backend's message is shown either way.
 */
class SFCInviteManager internal constructor() {

    private val listeners = LinkedHashSet<IOnInviteResultListener>()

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
}
