// Stand-in for the navigation SDK's session (navbase.MapSessionManager): the SDK is not served; the signed-in driver from the login store.
package navbase;

import com.didi.unifylogin.store.LoginStore;

public final class MapSessionManager {

    private static final MapSessionManager INSTANCE = new MapSessionManager();

    private MapSessionManager() {
    }

    public static MapSessionManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return LoginStore.getInstance().getToken();
    }

    public String getUid() {
        return String.valueOf(LoginStore.getInstance().getUid());
    }
}
