package com.didi.sdk.dpush;

import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.squareup.wire.Wire;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushReceiveListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Push listeners by message type: each added listener gets the messages of its type from the
 * long connection ({@link PushClient}), on the thread its mode asks for.
 */
public final class DPush {

    private static final DPush INSTANCE = new DPush();

    private static final Wire WIRE = new Wire();

    private final Map<AbsPushRcvDataListener, PushReceiveListener<ByteArrayPushResponse>> bridges = new ConcurrentHashMap<>();

    private DPush() {
    }

    public static DPush getInstance() {
        return INSTANCE;
    }

    public void add(final AbsPushRcvDataListener listener) {
        if (listener == null || bridges.containsKey(listener)) {
            return;
        }
        PushReceiveListener<ByteArrayPushResponse> bridge = r -> {
            if (accepts(listener, r.getOriginData())) {
                PushRecvDataManager.getInstance().post(listener, r.getSeqId(), r.getOriginData());
            }
        };
        bridges.put(listener, bridge);
        PushClient.getClient().registerMessageListener(PushKey.Creator.createPushMsgKey(listener.getMsgType()), bridge);
    }

    /**
     * A listener with a push type (getPushMsgType() != 0) takes only the messages whose BinaryMsg
     * envelope carries that type; one without takes every message of its message type.
     */
    static boolean accepts(AbsPushRcvDataListener listener, byte[] data) {
        int pushType = listener.getPushMsgType();
        if (pushType == 0) {
            return true;
        }
        if (data == null) {
            return false;
        }
        try {
            BinaryMsg envelope = WIRE.parseFrom(data, BinaryMsg.class);
            return envelope.type != null && envelope.type == pushType;
        } catch (Exception e) {
            return false;
        }
    }

    public void remove(AbsPushRcvDataListener listener) {
        if (listener == null) {
            return;
        }
        PushReceiveListener<ByteArrayPushResponse> bridge = bridges.remove(listener);
        if (bridge != null) {
            PushClient.getClient().unregisterMessageListener(PushKey.Creator.createPushMsgKey(listener.getMsgType()), bridge);
        }
    }
}
