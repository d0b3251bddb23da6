/*
 * Ties the generic push listener to strived requests, where the driver is assigned the order, by
 * fixing the payload class and both enum values as final overrides.
 */
package com.didi.sdk.foundation.push.didi.listener.hundredtwentytwotbrzim

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OspreyOrderStrivedReq
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * 司机被安排接单
 */
abstract class OrderStrivedListener : AbsNormalDiPushListener<OspreyOrderStrivedReq>() {
    final override fun getPayloadMsgTypeClazz(): Class<OspreyOrderStrivedReq> =
        OspreyOrderStrivedReq::class.java

    final override fun getMsgTypeEnum(): MsgType =
        MsgType.kMsgTypeAppPushMessageReq

    /**
     * Like the fail and success listeners, this one keeps the shared app push message type and
     * differs only in this payload enum and its matching class.
     */
    final override fun getPayloadTypeEnum(): PushMessageType =
        PushMessageType.kPushMessageTypeOspreyOrderStrivedReq

}
