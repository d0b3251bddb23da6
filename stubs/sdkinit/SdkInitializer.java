// Stand-in for the location SDK's sdkinit initializer: the SDK is not served; records that the SDK was initialised with a context.
package sdkinit;

import android.content.Context;

public final class SdkInitializer {
    private static final Instance INSTANCE = new Instance();

    public static Instance getInstance() {
        return INSTANCE;
    }

    /** Same as getInstance().init(context). */
    public static void init(Context context) {
        INSTANCE.init(context);
    }

    /** The one initializer; the first context it is given is kept. */
    public static final class Instance {
        private volatile Context context;

        public synchronized void init(Context context) {
            if (this.context == null && context != null) {
                this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
        }
    }
}
