// Stand-in for the upgrade SDK's storage helper (util.StorageUtils): free space of the app's files folder.
package util;

import android.content.Context;

public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean hasEnoughSpace(long bytes) {
        Context context = AppUtils.context();
        return context != null && context.getFilesDir().getUsableSpace() >= bytes;
    }
}
