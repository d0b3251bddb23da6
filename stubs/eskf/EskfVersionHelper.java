// Stand-in for the ESKF fusion engine's version helper: the native fusion engine is not served; no all-scene fusion without it.
package eskf;

public final class EskfVersionHelper {
    private EskfVersionHelper() {
    }

    /** All-scene fusion needs the native ESKF engine, which is absent here. */
    public static boolean isAllSceneEnabled() {
        return false;
    }

    public static int getAllSceneDelayTime() {
        return 0;
    }

    /** The engine's event tracking (its Omega events) is on. */
    public static boolean isTrackEnabled() {
        return true;
    }
}
