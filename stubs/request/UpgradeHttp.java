// Stand-in for the upgrade SDK's HTTP helper (request package): form posts to the upgrade host through the network layer's client, which sends every host to the backend stand-in.
package request;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.upgrade.sdk.UpgradeConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class UpgradeHttp {

    private UpgradeHttp() {
    }

    /** Posts the parameters to the upgrade host's path; the answer's body. */
    static String post(String path, Map<String, String> params) throws IOException {
        String host = UpgradeConfig.host;
        if (host == null || host.isEmpty()) {
            throw new IOException("no upgrade host");
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder()
                .url((host.endsWith("/") ? host.substring(0, host.length() - 1) : host) + path)
                .post(form.build())
                .build();
        try (Response response = HttpRpcClient.okHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            return body.string();
        }
    }
}
