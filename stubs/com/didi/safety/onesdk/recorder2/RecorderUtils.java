// Stand-in for the one-SDK recorder's helpers (com.didi.safety.onesdk.recorder2.RecorderUtils): the one-SDK is not served.
package com.didi.safety.onesdk.recorder2;

import java.util.ArrayList;
import java.util.List;

public final class RecorderUtils {
    private RecorderUtils() {}

    /** The comma-separated entries of value, trimmed, blanks dropped; an empty list for null. */
    public static List<String> parse(String value) {
        List<String> out = new ArrayList<>();
        if (value == null) return out;
        for (String s : value.split(",")) {
            String t = s.trim();
            if (!t.isEmpty()) out.add(t);
        }
        return out;
    }
}
