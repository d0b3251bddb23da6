// Stand-in for the one-SDK's context holder (sdkcontext.SdkContext): not served; keeps the application context.
package sdkcontext;

import android.content.Context;

public final class SdkContext {
    private static volatile Context context;

    private SdkContext() {}

    public static void init(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public static Context get() {
        return context;
    }
}
