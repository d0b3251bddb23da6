/*
 * Binds realtime-fee listeners to the app push message type and the OrderRealtimeFeeReqV2 payload;
 * all three overrides are final, so subclasses cannot change which messages reach them.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * 实时计价（[MsgType.kMsgTypeAppPushMessageReq], [PushMessageType.kPushMessageTypeOrderRealtimeFeeReqV2]）
 */
abstract class OrderFeeDiPushListener(): AbsNormalDiPushListener<OrderRealtimeFeeReqV2>() {

    final override fun getMsgTypeEnum(): MsgType = MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum(): PushMessageType = PushMessageType.kPushMessageTypeOrderRealtimeFeeReqV2

    /**
     * Gives the base listener OrderRealtimeFeeReqV2 as its payload class, the same type it is
     * parameterized with.
     */
    final override fun getPayloadMsgTypeClazz(): Class<OrderRealtimeFeeReqV2>{
        return OrderRealtimeFeeReqV2::class.java
    }
}
