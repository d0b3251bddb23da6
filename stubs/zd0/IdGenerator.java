// Stand-in for the maker's obfuscated POI SDK id helper (zd0.IdGenerator): not in the first commit; random session ids.
package zd0;

import java.util.UUID;

public final class IdGenerator {

    private IdGenerator() {
    }

    /** A new id, after the prefix when one is given. */
    public static String generate(String prefix) {
        String id = UUID.randomUUID().toString().replace("-", "");
        return prefix == null || prefix.isEmpty() ? id : prefix + "_" + id;
    }
}
