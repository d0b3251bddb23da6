// Stand-in for the maker's obfuscated POI selector SDK (wc0.SelectManager): not in the first commit; a registry of city callbacks keyed by the host activity's hash.
package wc0;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SelectManager {

    private static final SelectManager INSTANCE = new SelectManager();

    private final Map<Integer, CitySelectCallback> callbacks = new ConcurrentHashMap<>();

    private SelectManager() {
    }

    public static SelectManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(int key, CitySelectCallback callback) {
        if (callback == null) {
            callbacks.remove(key);
        } else {
            callbacks.put(key, callback);
        }
    }

    public void unregisterCallback(int key) {
        callbacks.remove(key);
    }

    public CitySelectCallback getCallback(int key) {
        return callbacks.get(key);
    }
}
