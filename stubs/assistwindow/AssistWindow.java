// Stand-in for the assistant float-window SDK's window (package assistwindow): whether it shows, as the float-window helper (wg.FloatWindowHelper) remembers it.
package assistwindow;

import wg.FloatWindowHelper;

public final class AssistWindow {

    private static final AssistWindow INSTANCE = new AssistWindow();

    private AssistWindow() {
    }

    public static AssistWindow getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return FloatWindowHelper.getInstance().isShowing();
    }
}
