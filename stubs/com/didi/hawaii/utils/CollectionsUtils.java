// Stand-in for the map engine's CollectionsUtils: the Hawaii map SDK is not served; null-safe emptiness check.
package com.didi.hawaii.utils;

import java.util.Collection;

public final class CollectionsUtils {

    private CollectionsUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
