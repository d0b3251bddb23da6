/*
 * Ties the generic push listener to new-order-coming requests by fixing the payload class and both
 * enum values as final overrides, so subclasses cannot change which message they receive.
 */
package com.didi.sdk.foundation.push.didi.listener.hundredtwentytwotbrzim

import com.didi.sdk.foundation.protobuf.DriverNewOrderComingReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * 叫车消息监听
 */
abstract class BroadOrderListener : AbsNormalDiPushListener<DriverNewOrderComingReq>() {

    final override fun getPayloadMsgTypeClazz(): Class<DriverNewOrderComingReq> =
        DriverNewOrderComingReq::class.java

    final override fun getMsgTypeEnum(): MsgType =
        MsgType.kMsgTypeAppPushMessageReq

    /**
     * Only this enum and the payload class set this listener apart; the message type above is the
     * same app push request type used by the other listeners here.
     */
    final override fun getPayloadTypeEnum(): PushMessageType =
        PushMessageType.kPushMessageTypeDriverNewOrderComingReq
}
