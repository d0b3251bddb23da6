package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener

/**
 * Marketing pushes for the home page: the payload is a JSON message handed to [onReceive].
 */
abstract class HhMarketingMsgDiPushListener : HhAbsNormalDiPushListener() {

    final override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeDriverMarketingMsgReq.value
}
