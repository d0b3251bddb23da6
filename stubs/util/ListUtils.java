// Stand-in for the maker's list helpers under their other package (util.ListUtils): the SDK is not in this source; the same checks as utils.ListUtils.
package util;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return utils.ListUtils.isEmpty(list);
    }
}
