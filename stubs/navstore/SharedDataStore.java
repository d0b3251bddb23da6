// Stand-in for the navigation SDK's shared store (navstore): the SDK is not served; values by numeric key.
package navstore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SharedDataStore {

    private static final SharedDataStore INSTANCE = new SharedDataStore();

    private final Map<Integer, Object> values = new ConcurrentHashMap<>();

    private SharedDataStore() {
    }

    public static SharedDataStore getInstance() {
        return INSTANCE;
    }

    public void put(int key, Object value) {
        values.put(key, value);
    }
}
