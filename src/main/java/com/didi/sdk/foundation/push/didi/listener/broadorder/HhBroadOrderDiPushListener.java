package com.didi.sdk.foundation.push.didi.listener.broadorder;

import com.didi.sdk.foundation.protobuf.PushMessageType;

/** The push that says a new broadcast order. */
public abstract class HhBroadOrderDiPushListener extends HhJsonDiPushListener {

    @Override
    public final int getTargetMsgType() {
        return PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue();
    }
}
