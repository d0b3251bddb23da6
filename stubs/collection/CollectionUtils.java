// Stand-in for the maker's collection helpers (collection.CollectionUtils): the SDK is not in this source.
package collection;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
