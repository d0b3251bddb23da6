// Stand-in for the maker's logging SDK tag helper (com.logging.util.tag.TagFormatter), not available here: the native library loader's tags.
package com.logging.util.tag;

public final class TagFormatter {

    private TagFormatter() {
    }

    public static String format(String name) {
        return com.didi.tools.ultron.loader.Logger.tag(name);
    }
}
