// Stand-in for the location SDK's sdkinit initializer: the SDK is not served; records that the SDK was initialised with a context.
package sdkinit;

import android.content.Context;

public final class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private volatile Context context;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
