// Stand-in for the navigation core's utilities (coreutil.*): the SDK is not served.
package coreutil;

import java.util.Collection;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
