/*
 * Reports a call's status to the server. The public entry hands the work to a background thread.
 * There, a request carrying oid, phone id, phone type and status is built against the configured
 * base URL and sent through the shared network engine, with the result going to the optional
 * callback.
 */
package com.peltelin.driver.smartcall

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ThreadUtils

import kotlin.jvm.JvmStatic

class SmartCallingBiz {
    companion object {
        @JvmStatic
        fun uploadCallStatus(
            phoneId: String?,
            phoneType: Int?,
            status: Int?,
            oid: String?,
            callback: NetRequestCallback<BaseNetResponse>?
        ) {
            // Returns at once. doUploadCallStatus takes oid first, so the arguments are reordered
            // here.
            ThreadUtils.runAsync { doUploadCallStatus(oid, phoneId, phoneType, status, callback) }
        }

        private fun doUploadCallStatus(
            oid: String?,
            phoneId: String?,
            phoneType: Int?,
            status: Int?,
            callback: NetRequestCallback<BaseNetResponse>?
        ) {
            val request = NetRequest.Builder()
                .setUrl(ApiConfig.getInstance().getBaseUrl())
                .setApi("dUploadCallStatus")
                .addParam("oid", oid)
                .addParam("phone_id", phoneId)
                .addParam("phone_type", phoneType)
                .addParam("status", status)
            NetEngine.getInstance().send(request.build(), callback)
        }
    }
}
