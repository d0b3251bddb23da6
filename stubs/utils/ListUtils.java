// Stand-in for the maker's list helpers (utils.ListUtils): the SDK is not in this source.
package utils;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
