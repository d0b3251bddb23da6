// Stand-in for the window insets SDK (i6.WindowInsetsHelper): the SDK is not served; hands the decor view's system window insets to a listener.
package i6;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import k6.InsetsListener;

public final class WindowInsetsHelper {

    private WindowInsetsHelper() {
    }

    public static void attach(Activity activity, final InsetsListener listener) {
        if (activity == null || listener == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setOnApplyWindowInsetsListener((v, insets) -> {
            listener.onInsetsChanged(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
            return v.onApplyWindowInsets(insets);
        });
        decor.requestApplyInsets();
    }
}
