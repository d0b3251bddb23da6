package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.tpush.protobuf.BinaryMsg

/**
 * A push whose payload is raw bytes inside the BinaryMsg envelope.
 */
abstract class AbsBytesDiPushListener : AbsDiPushListener<ByteArray>() {

    final override fun getPayloadMsgTypeClazz(): Class<ByteArray> = ByteArray::class.java

    final override fun parseMessage(data: ByteArray): ByteArray? =
        getWire.parseFrom(data, BinaryMsg::class.java).payload?.toByteArray()
}
