// Stand-in for the DF base SDK's release helper (com.didichuxing.dfbasesdk.utils.ReleaseUtils): not served; closes what it is given.
package com.didichuxing.dfbasesdk.utils;

import java.io.Closeable;
import java.util.List;

public final class ReleaseUtils {
    private ReleaseUtils() {}

    public static void release(List<Closeable> resources) {
        if (resources == null) return;
        for (Closeable c : resources) {
            try {
                c.close();
            } catch (Exception ignore) {
            }
        }
    }
}
