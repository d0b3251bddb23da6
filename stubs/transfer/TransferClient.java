// Stand-in for the transfer SDK's client (transfer.TransferClient): not served; sends and receives through the app's com.weltetor.loc.transfer TransferManager (its TransferService is the Bluetooth link).
package transfer;

import com.weltetor.loc.transfer.adapter.EventListener;
import com.weltetor.loc.transfer.adapter.TransferManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Data of a type goes out as a transfer event of that type; the business state goes out as event
 * {@link #TYPE_BIZ_STATE} with key {@code state}. Events the peer sends come back to the registered
 * listeners while the client is started.
 */
public class TransferClient {
    public static final int TYPE_BIZ_STATE = 2;

    private static final TransferClient INSTANCE = new TransferClient();

    private final CopyOnWriteArrayList<DataReceivedListener> listeners = new CopyOnWriteArrayList<>();
    private volatile TransferLogger logger;
    private volatile boolean started;

    private final EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(int event, Map<String, String> param) {
            for (DataReceivedListener l : listeners) {
                l.onReceivedDataChanged(event, param == null ? new HashMap<String, String>() : param);
            }
        }
    };

    public static TransferClient getInstance() {
        return INSTANCE;
    }

    public void registerListener(DataReceivedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(DataReceivedListener listener) {
        listeners.remove(listener);
    }

    public void setLogger(TransferLogger logger) {
        this.logger = logger;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        TransferManager.getInstance().addEventListener(eventListener);
        log("transfer client started");
    }

    public synchronized void release() {
        if (!started) {
            return;
        }
        started = false;
        TransferManager.getInstance().removeEventListener(eventListener);
        TransferManager.getInstance().release();
        log("transfer client released");
    }

    public void sendData(int type, Map<String, String> data) {
        if (!started) {
            return;
        }
        TransferManager.getInstance().sendEvent(type, data);
    }

    public void sendBizState(int state) {
        if (!started) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("state", String.valueOf(state));
        TransferManager.getInstance().sendEvent(TYPE_BIZ_STATE, param);
    }

    private void log(String msg) {
        TransferLogger l = logger;
        if (l != null) {
            l.log(msg);
        }
    }
}
