/*
 * Listens for byte-array push responses and, for app push message requests only, decodes the
 * payload into a PushMsg with a shared, lazily created Wire and reports its p_id to the push host
 * as arrived. generateKey derives its key from that same message type. Payloads that fail to parse
 * or lack a p_id are dropped without a report. The GET request is sent with a null callback, so
 * its outcome is not observed.
 */
package com.didi.sdk.foundation.push.didi.api

import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.push.PushConfig
import com.didi.sdk.foundation.push.PushParams
import com.didi.sdk.protobuf.MsgType
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener
import com.didichuxing.foundation.services.annotation.Service
import com.squareup.wire.Wire

/**
 * 消息到达上传ID模块
 */
@Service(
    value = PushReceiveListener::class
)
class MsgGateUpload : PushKey, PushReceiveListener<ByteArrayPushResponse> {

    companion object {

        /**
         * State code sent with every report to mark the message as arrived.
         */
        private const val MSG_ARRIVED_PASS = 3

        private val sWire: Wire by lazy {
            Wire()
        }
    }

    /**
     * 消息到达上传ID
     */
    override fun onReceive(response: ByteArrayPushResponse) {
        if (response.msgType == MsgType.kMsgTypeAppPushMessageReq.value) {
            // runCatching turns a parse exception into null, so a malformed payload just skips the
            // upload.
            val pushMsg = runCatching {
                sWire.parseFrom(response.originData, PushMsg::class.java)
            }.getOrNull()
            if (pushMsg?.p_id != null) {
                uploadPushId(pushMsg.p_id.toString())
            }
        }
    }

    /**
     * 上报消息到达状态
     */
    private fun uploadPushId(pid: String) {
        val req: NetRequest = NetRequest.Builder().method(NetRequestType.GET)
            .url(NetEngine.buildUrl(PushConfig.getHost()))
            .path("/server/msgmonitor/update")
            .body(
                PushParams.toBody(
                    java.util.HashMap<String, Any>().apply {
                        put("p_id", pid)
                        put("state", MSG_ARRIVED_PASS)
                        put("token", PushClient.getClient().option.token)
                    }
                )
            ).build()
        NetEngine.getInstance().send(req, null)
    }

    override fun generateKey(): Long {
        return PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value).generateKey()
    }
}
