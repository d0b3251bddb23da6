// Stand-in for the map SDK's session (session.MapSessionManager): the SDK is not served; the signed-in driver from the login store.
package session;

import com.didi.unifylogin.store.LoginStore;

public final class MapSessionManager {

    private static final MapSessionManager INSTANCE = new MapSessionManager();

    private MapSessionManager() {
    }

    public static MapSessionManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in driver's uid ("0" when nobody is signed in). */
    public String getUserId() {
        return String.valueOf(LoginStore.getInstance().getUid());
    }
}
