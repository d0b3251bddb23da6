/*
 * Ties the generic push listener to strive-success requests by fixing the payload class and both
 * enum values as final overrides, so subclasses cannot change which message they receive.
 */
package com.didi.sdk.foundation.push.didi.listener.hundredtwentytwotbrzim

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OspreyOrderStriveSuccReq
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * 通知司机抢单成功的消息
 */
abstract class OrderStriveSucceedListener : AbsNormalDiPushListener<OspreyOrderStriveSuccReq>() {

    final override fun getPayloadMsgTypeClazz(): Class<OspreyOrderStriveSuccReq> =
        OspreyOrderStriveSuccReq::class.java

    final override fun getMsgTypeEnum(): MsgType =
        MsgType.kMsgTypeAppPushMessageReq

    /**
     * The success payload enum goes with the success class above; the fail and strived listeners
     * share the same message type and differ only in this pairing.
     */
    final override fun getPayloadTypeEnum(): PushMessageType =
        PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq

}
