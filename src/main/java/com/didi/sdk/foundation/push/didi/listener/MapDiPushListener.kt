/*
 * Fixes a bytes-based listener to the app push message type and the map driver notification
 * payload type; both getters are final, so subclasses cannot route to other types.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsBytesDiPushListener

/**
 * 地图消息中心相关（[MsgType.kMsgTypeAppPushMessageReq], [PushMessageType.kPushMessageTypeMapNotifyDriverMsg]）
 */
abstract class MapDiPushListener: AbsBytesDiPushListener(){

    final override fun getMsgTypeEnum(): MsgType = MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum(): PushMessageType = PushMessageType.kPushMessageTypeMapNotifyDriverMsg
}
