// Stand-in for the push SDK's client facade (package qg): keeps the push receivers the app registers and hands them the JSON pushes of their type that arrive on the long connection (through the push centre's DPush) or that a test delivers; sends the app's requests over the long connection of com.didi.sdk.push.PushClient.
package qg;

import com.didi.sdk.business.api.push.CommonDiPushListener;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener;
import com.didi.sdk.push.PushRequest;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    private final List<CommonDiPushListener> receivers = new CopyOnWriteArrayList<>();
    /** Per receiver, the push-centre listener that takes its type's JSON pushes off the long connection. */
    private final Map<CommonDiPushListener, HhAbsNormalDiPushListener> connection = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong();

    public static PushClient getInstance() {
        return INSTANCE;
    }

    public void registerReceiver(CommonDiPushListener receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
            HhAbsNormalDiPushListener fromConnection = new HhAbsNormalDiPushListener() {
                @Override
                public int getHhPushDataType() {
                    return receiver.getMsgType();
                }

                @Override
                public void onReceive(org.json.JSONObject data) {
                    if (data != null) {
                        receiver.onReceived(data.toString());
                    }
                }
            };
            connection.put(receiver, fromConnection);
            DiPushCenter.INSTANCE.registerPushListener(fromConnection);
        }
    }

    public void unregisterReceiver(CommonDiPushListener receiver) {
        receivers.remove(receiver);
        if (receiver != null) {
            DiPushCenter.INSTANCE.unregisterPushListener(connection.remove(receiver));
        }
    }

    /** Delivers a push of the given type to every receiver of that type; returns how many took it. */
    public int deliver(int msgType, String json) {
        int n = 0;
        for (CommonDiPushListener r : receivers) {
            if (r.getMsgType() == msgType) {
                r.onReceived(json);
                n++;
            }
        }
        return n;
    }

    /** Sends a request on the long connection; the sequence id, or null when it could not be sent. */
    public BigInteger sendMessage(int msgType, byte[] data) {
        BigInteger id = BigInteger.valueOf(seq.incrementAndGet());
        boolean sent = com.didi.sdk.push.PushClient.getInstance().sendRequest(new PushRequest.Builder().msgType(msgType).seqIdOut(id.toByteArray()).data(data).build());
        return sent ? id : null;
    }
}
