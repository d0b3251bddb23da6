package com.sdk.address.util;

import java.util.List;

public final class DebugUtil {

    private DebugUtil() {
    }

    /** A list for a log line: its items' own descriptions. */
    public static String describe(List<?> list) {
        return list == null ? "null" : list.toString();
    }
}
