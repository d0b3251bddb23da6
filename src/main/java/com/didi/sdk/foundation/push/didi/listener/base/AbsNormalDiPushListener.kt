/*
 * Decodes Wire protobuf payloads into the class given by getPayloadMsgTypeClazz.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Message
import java.io.IOException

/**
 * Abstract class for normal dipush listener.
 */
abstract class AbsNormalDiPushListener<PayloadMsgType : Message> : AbsDiPushListener<PayloadMsgType>() {
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    final override fun parseMessage(data: ByteArray): PayloadMsgType? {
        // kMsgTypeCdntSvrDownReq messages carry the payload bytes directly. All other messages
        // arrive wrapped in BinaryMsg, whose payload field is decoded a second time. A Wire
        // IOException reaches onReceive, which logs it.
        return (if (getMsgType() == MsgType.kMsgTypeCdntSvrDownReq.value)
            getWire.parseFrom(data, getPayloadClass())
        else
            getWire.parseFrom(data, BinaryMsg::class.java)
                .payload.toByteArray().let {
                    getWire.parseFrom(it, getPayloadClass())
                }) as PayloadMsgType?
    }

    /** The payload's class (getPayloadMsgTypeClazz). */
    fun getPayloadClass(): Class<PayloadMsgType> = getPayloadMsgTypeClazz()
}
