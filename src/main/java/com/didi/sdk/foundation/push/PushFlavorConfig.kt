/*
 * Merges extra parameters from the business side into the push-id upload parameters. It also
 * renews the push ticket over the network after a kick-off. reRegisterPush leads into
 * addPushOnKickOffError, which sends the current app id and ticket. The reply either stores the
 * new ticket, retries once on error 50000, or reports an error code. The companion fields mRetry
 * and mRetrying hold retry state between these calls.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.BusinessFunctionImpl
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.google.gson.Gson

internal class PushFlavorConfig {

    companion object {

        private const val MAX_RETRY = 1

        private const val ERROR_INTERNAL = 50000

        /**
         * Counts the retries made in the current renewal, so it is compared against MAX_RETRY.
         */
        private var mRetry = 0

        /** Set while a retry request is being issued, so the retry count is kept. */
        private var mRetrying = false

        /**
         * 合并业务方提供的额外参数
         */
        @JvmStatic
        fun resolvePushIdUploadParams(map: MutableMap<String, Any?>): MutableMap<String, Any?> {
            // Extras overwrite entries with the same key. A null config, callback or extras map
            // leaves map unchanged.
            BusinessFunctionImpl.instance.pushConfig?.callback?.extraParams?.let { extras ->
                if (extras.isNotEmpty()) {
                    map.putAll(extras)
                }
            }

            return map
        }

        /**
         * 通过 pushTicket 接口同步 pushId，
         * 接口返回错误码 50000 时最多重试 MAX_RETRY 次
         */
        /** Asks the server for a new push ticket after the connection was kicked off. */
        @JvmStatic
        fun reRegisterPush(callback: PushConnStateListener.Callback?) = addPushOnKickOffError(callback)

        @JvmStatic
        fun addPushOnKickOffError(callback: PushConnStateListener.Callback?) {
            val config = BusinessFunctionImpl.instance.pushConfig
            // If no config handles kick-off, no request is sent and the callback receives -1.
            if (config != null && config.isKickOffHandled) {
                // A retry keeps the count, and any other call starts from zero. For example, a
                // fresh call sets mRetry to 0, the first 50000 reply raises it to 1 and retries,
                // and a second 50000 reply reports the error.
                if (mRetrying) mRetrying = false else mRetry = 0
                NetEngine.getInstance().send(
                    NetRequest.Builder()
                        .baseParams(NetEngine.addBaseParams(PushAuthInfo.getCommonParams()))
                        .path("/passport/login/v5/pushTicket")
                        .param(
                            "q", Gson().toJson(
                                mapOf(
                                    "appid" to PushAuthInfo.getAppId(),
                                    "ticket" to PushAuthInfo.getTicket()
                                )
                            )
                        )
                        .build(),
                    object : NetRequestCallback<PushTicketResponse> {
                        override fun onReceiveResponse(id: String?, value: PushTicketResponse) {
                            // With a null callback the reply is dropped, so no ticket is stored
                            // and no retry happens.
                            if (callback != null) {
                                if (value.errno == 0) {
                                    PushAuthInfo.setTicket(value.ticket)
                                    callback.onSuccess()
                                } else if (value.errno == ERROR_INTERNAL) {
                                    if (mRetry < MAX_RETRY) {
                                        mRetry++
                                        mRetrying = true
                                        addPushOnKickOffError(callback)
                                    } else {
                                        callback.onError(value.errno)
                                    }
                                } else {
                                    callback.onError(value.errno)
                                }
                            }
                        }

                        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                            // Transport failures report -1 and are never retried.
                            callback?.onError(-1)
                        }
                    })
            } else {
                callback?.onError(-1)
            }
        }
    }
}

/** The pushTicket answer: the renewed ticket. */
internal class PushTicketResponse : BaseNetResponse() {
    /**
     * Passed to PushAuthInfo.setTicket only when errno is 0.
     */
    var ticket: String? = null
}
