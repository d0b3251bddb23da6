// Stand-in for the navigation SDK's utilities (navutil): the SDK is not served; whether the screen is on.
package navutil;

import android.content.Context;
import android.os.PowerManager;

public final class ScreenUtils {

    private final PowerManager powerManager;

    private ScreenUtils(Context context) {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public static ScreenUtils getInstance(Context context) {
        return new ScreenUtils(context);
    }

    public boolean isScreenOn() {
        return powerManager != null && powerManager.isInteractive();
    }
}
