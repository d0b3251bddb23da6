// Stand-in for the navigation SDK's list helpers (listutil.*): the SDK is not served.
package listutil;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
