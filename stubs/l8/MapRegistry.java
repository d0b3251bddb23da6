// Stand-in for the map router SDK's registry (l8.MapRegistry): the SDK is not served; keeps the registered factories by type.
package l8;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MapRegistry {
    private static final CopyOnWriteArrayList<Object> FACTORIES = new CopyOnWriteArrayList<>();

    private MapRegistry() {
    }

    public static void register(Object factory) {
        if (factory != null && !FACTORIES.contains(factory)) {
            FACTORIES.add(factory);
        }
    }

    /** The last registered factory of the given type, or null. */
    public static <T> T get(Class<T> type) {
        for (int i = FACTORIES.size() - 1; i >= 0; i--) {
            Object f = FACTORIES.get(i);
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
