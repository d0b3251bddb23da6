// Stand-in for the navigation SDK's utilities (navutil): the SDK is not served; shows a short message.
package navutil;

import android.content.Context;
import android.widget.Toast;

public final class SdkConfig {

    private SdkConfig() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
