// Stand-in for the navigation SDK's host config (util.SdkConfig): the SDK is not served; shows the SDK's toasts.
package util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class SdkConfig {

    private SdkConfig() {
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showResToast(Context context, int resId, int duration) {
        if (context != null) {
            Toast.makeText(context, resId, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public static void showCenterToast(Context context, String text) {
        if (context != null) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
