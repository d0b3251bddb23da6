package com.didi.sdk.foundation.push.didi.listener.broadorder;

import com.didi.sdk.foundation.protobuf.PushMessageType;

/** The push that says the driver lost the order he strove for. */
public abstract class HhOrderStriveFailDiPushListener extends HhJsonDiPushListener {

    @Override
    public final int getTargetMsgType() {
        return PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq.getValue();
    }
}
