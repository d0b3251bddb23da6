// Stand-in for the maker's common util SDK (com.didi.sdk.util.TextUtil): not in the first commit; text checks.
package com.didi.sdk.util;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
