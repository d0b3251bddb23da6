// Stand-in for the hot-patch SDK (com.didi.sdk.onehotpatch): no patch server here; a patch counts as new when its file is in the app's patch folder.
package com.didi.sdk.onehotpatch.commonstatic;

import android.content.Context;
import android.os.Process;

import java.io.File;

/**
 * A downloaded patch waits in files/hotpatch/pending until the process restarts. Leaving the home
 * screen with such a patch ends the process, so that the next start loads it.
 */
public final class PatchManager {

    private PatchManager() {
    }

    public static File getPendingPatchDir(Context context) {
        return new File(context.getFilesDir(), "hotpatch/pending");
    }

    public static boolean hasNewPatch(Context context) {
        File[] files = context == null ? null : getPendingPatchDir(context).listFiles();
        return files != null && files.length > 0;
    }

    /** Returns false when there is no new patch; otherwise the process ends. */
    public static boolean checkHasNewPatchAndKillProcess(Context context) {
        if (!hasNewPatch(context)) {
            return false;
        }
        Process.killProcess(Process.myPid());
        return true;
    }
}
