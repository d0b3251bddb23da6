// Stand-in for the assistant float-window SDK's helper (package wg): remembers whether the app showed its float window, which the broad-order tracking reads.
package wg;

public final class FloatWindowHelper {

    private static final FloatWindowHelper INSTANCE = new FloatWindowHelper();

    private volatile boolean showing;

    public static FloatWindowHelper getInstance() {
        return INSTANCE;
    }

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
