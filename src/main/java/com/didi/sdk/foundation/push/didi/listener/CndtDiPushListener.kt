/*
 * Binds subclasses to the kMsgTypeCdntSvrDownReq message type, with CdntSvrDownReq as the payload
 * class. All three overrides are final, and the payload type enum is null, unlike the other
 * listener bases here that use kMsgTypeAppPushMessageReq.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.CdntSvrDownReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * CNDT PUSH的基类
 */
abstract class CndtDiPushListener : AbsNormalDiPushListener<CdntSvrDownReq>() {

    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeCdntSvrDownReq
    }


    final override fun getPayloadMsgTypeClazz(): Class<CdntSvrDownReq> {
        return CdntSvrDownReq::class.java
    }


    final override fun getPayloadTypeEnum(): PushMessageType? {
        return null
    }
}
