/*
 * Ties the generic push listener to order-cancelled requests by fixing the payload class and both
 * enum values as final overrides, so subclasses cannot change which message they receive.
 */
package com.didi.sdk.foundation.push.didi.listener.hundredtwentytwotbrzim

import com.didi.sdk.foundation.protobuf.DriverOrderCancelledReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * 订单取消消息监听
 */
abstract class OrderCancelledListener : AbsNormalDiPushListener<DriverOrderCancelledReq>() {

    /**
     * The payload class must match the payload enum below: both name the order-cancelled request,
     * and a subclass cannot override either one.
     */
    final override fun getPayloadMsgTypeClazz(): Class<DriverOrderCancelledReq> =
        DriverOrderCancelledReq::class.java

    final override fun getMsgTypeEnum(): MsgType =
        MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum(): PushMessageType =
        PushMessageType.kPushMessageTypeDriverOrderCancelledReq
}
