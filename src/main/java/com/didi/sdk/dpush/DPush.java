package com.didi.sdk.dpush;

import com.didi.sdk.push.ByteArrayPushResponse;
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
        PushReceiveListener<ByteArrayPushResponse> bridge =
                r -> PushRecvDataManager.getInstance().post(listener, r.getSeqId(), r.getOriginData());
        bridges.put(listener, bridge);
        PushClient.getClient().registerMessageListener(PushKey.Creator.createPushMsgKey(listener.getMsgType()), bridge);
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
