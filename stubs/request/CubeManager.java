// Stand-in for the upgrade SDK's cloud control (request.CubeManager): asks the upgrade host whether checks are on and how often.
package request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class CubeManager {

    /** Error codes: the request failed, or the answer could not be read. */
    public static final int ERROR_REQUEST = 1;
    public static final int ERROR_PARSE = 2;

    public interface CubeListener {
        void onSuccess(int state, int interval);

        void onFailed(int errorCode);
    }

    private CubeManager() {
    }

    /** In the background; the listener is told on the main thread. */
    public static void requestCube(final Context context, final CubeListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Map<String, String> params = new HashMap<>();
        params.put("package_name", context.getPackageName());
        new Thread("upgrade-cube") {
            @Override
            public void run() {
                int error;
                try {
                    JSONObject data = new JSONObject(UpgradeHttp.post("/api/upgrade/cube", params)).optJSONObject("data");
                    if (data != null) {
                        final int state = data.optInt("state");
                        final int interval = data.optInt("interval");
                        main.post(() -> listener.onSuccess(state, interval));
                        return;
                    }
                    error = ERROR_PARSE;
                } catch (org.json.JSONException e) {
                    error = ERROR_PARSE;
                } catch (java.io.IOException e) {
                    error = ERROR_REQUEST;
                }
                final int code = error;
                main.post(() -> listener.onFailed(code));
            }
        }.start();
    }
}
