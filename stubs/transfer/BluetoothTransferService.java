// Stand-in for the Bluetooth link behind com.weltetor.loc.transfer (the TransferService the transfer SDK ships): no device here; keeps what was sent and hands the listeners what the peer sends.
package transfer;

import com.weltetor.loc.transfer.adapter.EventListener;
import com.weltetor.loc.transfer.adapter.TextListener;
import com.weltetor.loc.transfer.adapter.TransferCallback;
import com.weltetor.loc.transfer.adapter.TransferManager;
import com.weltetor.loc.transfer.adapter.TransferService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothTransferService implements TransferService {

    /** One event that went over the link. */
    public static final class Frame {
        public final int event;
        public final Map<String, String> param;

        Frame(int event, Map<String, String> param) {
            this.event = event;
            this.param = param;
        }
    }

    private static final List<Frame> SENT = new CopyOnWriteArrayList<>();
    private static final List<BluetoothTransferService> LINKS = new CopyOnWriteArrayList<>();

    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<TransferCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile int state = TransferManager.STATE_IDLE;

    public BluetoothTransferService() {
        LINKS.add(this);
    }

    /** What the app sent over the link, oldest first. */
    public static List<Frame> sent() {
        return new ArrayList<>(SENT);
    }

    public static void clearSent() {
        SENT.clear();
    }

    /** The peer device sends an event: the listeners of every link get it. */
    public static void receiveFromPeer(int event, Map<String, String> param) {
        for (BluetoothTransferService link : LINKS) {
            for (EventListener l : link.eventListeners) {
                l.onEvent(event, new HashMap<>(param));
            }
        }
    }

    @Override
    public void stop() {
        setState(TransferManager.STATE_STOPPED);
    }

    @Override
    public void sendEvent(int event, Map<String, String> param) {
        SENT.add(new Frame(event, param == null ? new HashMap<String, String>() : new HashMap<>(param)));
        for (TransferCallback c : callbacks) {
            c.onEvent(event, param);
        }
    }

    @Override
    public void postEvent(int event, Map<String, String> param) {
        sendEvent(event, param);
    }

    @Override
    public void addEventListener(EventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    @Override
    public void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    @Override
    public void addCallback(TransferCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(TransferCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void release() {
        setState(TransferManager.STATE_IDLE);
    }

    @Override
    public void setState(int state) {
        this.state = state;
        for (TransferCallback c : callbacks) {
            c.onStateChanged(state);
        }
    }

    @Override
    public void addTextListener(TextListener listener) {
    }
}
