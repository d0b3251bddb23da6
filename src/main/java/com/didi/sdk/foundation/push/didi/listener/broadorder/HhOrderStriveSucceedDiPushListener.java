package com.didi.sdk.foundation.push.didi.listener.broadorder;

import com.didi.sdk.foundation.protobuf.PushMessageType;

/** The push that says the driver got the order he strove for. */
public abstract class HhOrderStriveSucceedDiPushListener extends HhJsonDiPushListener {

    @Override
    public final int getTargetMsgType() {
        return PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq.getValue();
    }
}
