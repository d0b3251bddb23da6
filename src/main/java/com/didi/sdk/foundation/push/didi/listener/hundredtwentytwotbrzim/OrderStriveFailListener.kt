/*
 * Ties the generic push listener to strive-fail requests by fixing the payload class and both enum
 * values as final overrides, so subclasses cannot change which message they receive.
 */
package com.didi.sdk.foundation.push.didi.listener.hundredtwentytwotbrzim

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OspreyOrderStriveFailReq
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * 通知司机抢单失败的消息
 */
abstract class OrderStriveFailListener : AbsNormalDiPushListener<OspreyOrderStriveFailReq>() {
    final override fun getPayloadMsgTypeClazz(): Class<OspreyOrderStriveFailReq> =
        OspreyOrderStriveFailReq::class.java

    final override fun getMsgTypeEnum(): MsgType =
        MsgType.kMsgTypeAppPushMessageReq

    /**
     * The payload enum and the class returned above both name the strive-fail request; the message
     * type is the same app push request value the other listeners here use.
     */
    final override fun getPayloadTypeEnum(): PushMessageType =
        PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq
}
