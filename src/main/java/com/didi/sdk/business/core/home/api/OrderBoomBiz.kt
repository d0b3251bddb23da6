/*
 * Sends the order-boom notice, privilege-chart and privilege-list requests to the server. Each
 * suspend method moves to the IO dispatcher, builds a NetRequest with its endpoint name, its own
 * fields, the current city id and the shared common parameters, then passes it to NetEngine with
 * the caller's callback. Results reach the caller only through that callback; the methods return
 * Unit. No state is kept between calls.
 */
package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeChartResponse
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.PushSwitch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrderBoomBiz {

    suspend fun requestAddNotice(
        boomDate: String,
        boomRange: String,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        // The config reads and request building run on the IO dispatcher, and the caller resumes
        // once execute returns.
        withContext(Dispatchers.IO) {
            // The push permission is sent as an integer flag: 1 when PushSwitch allows outside
            // push, otherwise 0.
            val isAllowOutPush = if (PushSwitch.isAllowOutPush()) 1 else 0

            val request = NetRequest.Builder()
                .url("dOrderBoomNotice")
                .param("is_allow_out_push", isAllowOutPush)
                .param("boom_date", boomDate)
                .param("boom_range", boomRange)
                .param("city_id", ConfigCenter.getInstance().getCityId())
                .params(ApiConfig.getInstance().commonParams)
                .build()

            NetEngine.getInstance().execute(request, callback)
        }
    }

    /** Adds the notice of an order (order_id, notice_text) on the notice endpoint. */
    suspend fun addOrderBoomNotice(
        orderId: String,
        noticeText: String,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        // This uses the same endpoint as requestAddNotice, but it sends an order id and a notice
        // text where that method sends a date and a range.
        withContext(Dispatchers.IO) {
            val request = NetRequest.Builder()
                .url("dOrderBoomNotice")
                .param("is_allow_out_push", if (PushSwitch.isAllowOutPush()) 1 else 0)
                .param("order_id", orderId)
                .param("notice_text", noticeText)
                .param("city_id", ConfigCenter.getInstance().getCityId())
                .params(ApiConfig.getInstance().commonParams)
                .build()
            NetEngine.getInstance().execute(request, callback)
        }
    }

    /** The privilege chart ([requestPrivilegeChart]). */
    suspend fun fetchPrivilegeChart(callback: NetRequestCallback<PrivilegeChartResponse>) = requestPrivilegeChart(callback)

    /**
     * This request takes no caller input, so each call reads the city id current at that moment.
     */
    suspend fun requestPrivilegeChart(callback: NetRequestCallback<PrivilegeChartResponse>) {
        withContext(Dispatchers.IO) {

            val request = NetRequest.Builder()
                .url("dOrderBoom")
                .param("city_id", ConfigCenter.getInstance().getCityId())
                .params(ApiConfig.getInstance().commonParams)
                .build()

            NetEngine.getInstance().execute(request, callback)
        }
    }

    /**
     * This takes the same date and range pair as requestAddNotice, but it queries the privilege
     * endpoint and its callback expects a PrivilegeListResponse.
     */
    suspend fun requestPrivilegeList(
        boomDate: String,
        boomRange: String,
        callback: NetRequestCallback<PrivilegeListResponse>
    ) {
        withContext(Dispatchers.IO) {
            val request = NetRequest.Builder()
                .url("dOrderBoomPrivilege")
                .param("boom_date", boomDate)
                .param("boom_range", boomRange)
                .param("city_id", ConfigCenter.getInstance().getCityId())
                .params(ApiConfig.getInstance().commonParams)
                .build()

            NetEngine.getInstance().execute(request, callback)
        }
    }
}
