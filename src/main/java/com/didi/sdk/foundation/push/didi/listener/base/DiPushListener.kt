package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.squareup.wire.Wire

/**
 * A listener of one kind of long-connection push: the connection message type it listens on, the
 * push type inside the BinaryMsg envelope (null: the message has no envelope), the payload class
 * and the thread it wants the payload on.
 */
interface DiPushListener<PayloadMsgType> {

    fun getMsgTypeEnum(): MsgType

    fun getPayloadTypeEnum(): PushMessageType?

    fun getPayloadMsgTypeClazz(): Class<PayloadMsgType>

    fun onReceived(wire: Wire, msg: PayloadMsgType)

    fun getThreadMode(): ThreadMode

    enum class ThreadMode {
        MAIN,
        BACKGROUND,
        ASYNC
    }
}
