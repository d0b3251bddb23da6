package com.didi.sdk.foundation.push.didi.listener.broadorder;

import com.didi.sdk.foundation.protobuf.PushMessageType;

/** The push that says a broadcast order was cancelled. */
public abstract class HhOrderCancelledDiPushListener extends HhJsonDiPushListener {

    @Override
    public final int getTargetMsgType() {
        return PushMessageType.kPushMessageTypeDriverOrderCancelledReq.getValue();
    }
}
