// Stand-in for the map SDK's session (y7.MapSessionManager): the SDK is not served; keeps the session id and token the map requests carry.
package y7;

public final class MapSessionManager {
    private static final MapSessionManager INSTANCE = new MapSessionManager();
    private volatile String sessionId = "";
    private volatile String token = "";

    private MapSessionManager() {
    }

    public static MapSessionManager getInstance() {
        return INSTANCE;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
