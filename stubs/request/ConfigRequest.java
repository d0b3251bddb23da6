// Stand-in for the upgrade SDK's config request (request.ConfigRequest): posts to the upgrade host and hands back the answer's "data".
package request;

import java.util.Map;

public final class ConfigRequest {

    public interface Callback {
        void onSuccess(String data);

        void onFailed(int errorCode);
    }

    private final Map<String, String> params;
    private final Callback callback;

    public ConfigRequest(Map<String, String> params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    /** On the caller's thread. */
    public void execute() {
        try {
            org.json.JSONObject root = new org.json.JSONObject(UpgradeHttp.post("/api/upgrade/config", params));
            callback.onSuccess(root.optString("data"));
        } catch (org.json.JSONException e) {
            callback.onFailed(CubeManager.ERROR_PARSE);
        } catch (java.io.IOException e) {
            callback.onFailed(CubeManager.ERROR_REQUEST);
        }
    }
}
