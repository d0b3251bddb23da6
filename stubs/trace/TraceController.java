// Stand-in for the trace SDK's TraceController (package trace): not served; holds the app context and whether trace collection runs.
package trace;

import android.content.Context;

public final class TraceController {
    private static final TraceController INSTANCE = new TraceController();
    private volatile Context context;
    private volatile boolean enabled;

    private TraceController() {
    }

    public static TraceController getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled && context != null;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
