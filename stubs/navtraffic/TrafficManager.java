// Stand-in for the navigation SDK's push traffic channel (navtraffic): the SDK is not served; sends the engine's traffic requests over the long connection.
package navtraffic;

import com.didi.sdk.tpush.contrl.TPushManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrafficManager {

    /** Hears the traffic the server pushed back. */
    public interface PushListener {
        void onTrafficData(byte[] data);
    }

    private static final TrafficManager INSTANCE = new TrafficManager();

    private final List<PushListener> listeners = new CopyOnWriteArrayList<>();

    private TrafficManager() {
    }

    public static TrafficManager getInstance() {
        return INSTANCE;
    }

    public void send(int msgType, byte[] payload) {
        TPushManager.getInstance().sendRequest(msgType, payload, null);
    }

    public void addListener(PushListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeListener(PushListener listener) {
        listeners.remove(listener);
    }
}
