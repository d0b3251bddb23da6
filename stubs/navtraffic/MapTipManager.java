// Stand-in for the navigation SDK's map tip manager (navtraffic): the SDK is not served; whether a traffic tip is shown over the map.
package navtraffic;

public final class MapTipManager {

    private static final MapTipManager INSTANCE = new MapTipManager();

    private volatile boolean showing;

    private MapTipManager() {
    }

    public static MapTipManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return showing;
    }

    public void hide(boolean animate) {
        showing = false;
    }

    /** A finger lifted off the map while the tip shows; the tip stays. */
    public void onTouchUp() {
    }
}
