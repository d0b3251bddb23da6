// Stand-in for the upgrade SDK's check request (request.UpgradeRequest): posts the check to the upgrade host and parses the answer's "data".
package request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import model.UpgradeResponse;

public final class UpgradeRequest {

    public static final int ERROR_REQUEST = 1;
    public static final int ERROR_PARSE = 2;

    public interface Callback {
        void onSuccess(UpgradeResponse response);

        void onFailed(int errorCode);
    }

    private final Map<String, String> params;
    private final Callback callback;

    public UpgradeRequest(Map<String, String> params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    /** In the background; the callback is told on the main thread. */
    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("upgrade-check") {
            @Override
            public void run() {
                int error;
                try {
                    JsonObject root = JsonParser.parseString(UpgradeHttp.post("/api/upgrade/check", params)).getAsJsonObject();
                    if (root.has("data") && root.get("data").isJsonObject()) {
                        final UpgradeResponse response = new Gson().fromJson(root.get("data"), UpgradeResponse.class);
                        main.post(() -> callback.onSuccess(response));
                        return;
                    }
                    error = ERROR_PARSE;
                } catch (RuntimeException e) {
                    error = ERROR_PARSE;
                } catch (java.io.IOException e) {
                    error = ERROR_REQUEST;
                }
                final int code = error;
                main.post(() -> callback.onFailed(code));
            }
        }.start();
    }
}
