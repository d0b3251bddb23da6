// Stand-in for the map SDK's screen helper (screen.ScreenHelper): not in the first commit; reads the activity window's full-screen flag.
package screen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

public final class ScreenHelper {

    private ScreenHelper() {
    }

    /** True when the context's activity window is laid out full screen. */
    public static boolean isFullScreen(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
