// Stand-in for the recovery SDK's service locator (package sg): its recovery service keeps the listeners and tells them, once, how the app's recovery after a restart ended.
package sg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final RecoveryService recoveryService = new RecoveryService();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public RecoveryService getRecoveryService() {
        return recoveryService;
    }

    public static final class RecoveryService {
        private final List<RecoveryCallbacks.RecoveryListener> listeners = new CopyOnWriteArrayList<>();

        public void addRecoveryListener(RecoveryCallbacks.RecoveryListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        /** The recovery ended well: every waiting listener hears it once. */
        public void notifySucceed() {
            for (RecoveryCallbacks.RecoveryListener l : drain()) {
                l.onRecoverSucceed();
            }
        }

        public void notifyFailed(String error) {
            for (RecoveryCallbacks.RecoveryListener l : drain()) {
                l.onRecoverFailed(error == null ? "" : error);
            }
        }

        public void notifyTimeout() {
            for (RecoveryCallbacks.RecoveryListener l : drain()) {
                l.onRecoverTimeout();
            }
        }

        private List<RecoveryCallbacks.RecoveryListener> drain() {
            List<RecoveryCallbacks.RecoveryListener> all = new java.util.ArrayList<>(listeners);
            listeners.removeAll(all);
            return all;
        }
    }
}
