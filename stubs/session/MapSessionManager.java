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

    private volatile String currentMapId = "";

    /** The id of the map page shown now ("" when none). */
    public String getCurrentMapId() {
        return currentMapId;
    }

    public void setCurrentMapId(String mapId) {
        currentMapId = mapId == null ? "" : mapId;
    }

    /** The signed-in driver's uid ("0" when nobody is signed in). */
    public String getUserId() {
        return String.valueOf(LoginStore.getInstance().getUid());
    }

    private volatile String orderId = "";
    private volatile String traceId = "";

    /** The order the map session serves, and the trace of its navigation. */
    public void setOrder(String orderId, String traceId) {
        this.orderId = orderId == null ? "" : orderId;
        this.traceId = traceId == null ? "" : traceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTraceId() {
        return traceId;
    }
}
