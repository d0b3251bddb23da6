// Stand-in for the maker's common util SDK (com.didi.sdk.util.CollectionUtil): not in the first commit; null-safe emptiness checks grouped by kind.
package com.didi.sdk.util;

import java.util.List;
import java.util.Map;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    /** Checks of lists. */
    public static final class Lists {
        private Lists() {
        }

        public static boolean isEmpty(List<?> list) {
            return list == null || list.isEmpty();
        }
    }

    /** Checks of maps. */
    public static final class Maps {
        private Maps() {
        }

        public static boolean isEmpty(Map<?, ?> map) {
            return map == null || map.isEmpty();
        }
    }
}
