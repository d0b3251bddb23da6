/*
 * Sends a POST request to the dUpdateDeparture path on the account store's base URL, carrying an
 * update id and an order id, and passes the caller's callback along for the
 * ModifyDepartureResultModel result.
 */
package com.peltelin.driver.order_serving.modifydeparture.api

import com.didi.sdk.business.api.AccountStore
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel

class ModifyDepartureBiz {

    fun updateDeparture(updateId: String?, oid: String?, callback: NetRequestCallback<ModifyDepartureResultModel>?): Any? {
        // Null updateId or oid values go to addParam unchanged, since no check is made here.
        val netParam = NetParam.Builder()
            .setBaseUrl(AccountStore.getInstance().baseUrl)
            .setPath("dUpdateDeparture")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("update_id", updateId)
            .addParam("oid", oid)
            .build()

        // Returns whatever sendRequest gives back, and the callback is forwarded as given, even
        // when null.
        return NetRequestManager.getInstance().sendRequest(netParam, callback)
    }
}
