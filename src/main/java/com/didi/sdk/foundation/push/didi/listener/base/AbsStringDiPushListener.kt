package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.tpush.protobuf.BinaryMsg

/**
 * A push whose payload is text (UTF-8) inside the BinaryMsg envelope.
 */
abstract class AbsStringDiPushListener : AbsDiPushListener<String>() {

    final override fun getPayloadMsgTypeClazz(): Class<String> = String::class.java

    final override fun parseMessage(data: ByteArray): String? =
        getWire.parseFrom(data, BinaryMsg::class.java).payload?.utf8()
}
