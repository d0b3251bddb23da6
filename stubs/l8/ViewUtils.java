// Stand-in for the map router SDK's view helpers (l8.ViewUtils): the SDK is not served; brings a view to the front of its parent.
package l8;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void bringToFront(View view) {
        if (view != null) {
            view.bringToFront();
        }
    }
}
