package com.didi.sdk.dpush;

import com.didi.sdk.dpush.thread.ThreadMode;

/** Takes the raw pushed messages of one message type, on the thread its mode asks for. */
public abstract class AbsPushRcvDataListener {

    public abstract void onReceive(byte[] data);

    /** The message type this listener takes. */
    public abstract int getMsgType();

    /** The payload type inside the message; 0 when not used. */
    public int getPushMsgType() {
        return 0;
    }

    public ThreadMode getDispatchThreadMode() {
        return ThreadMode.POSTING;
    }
}
