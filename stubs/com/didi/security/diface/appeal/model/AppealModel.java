// Stand-in for the face SDK's appeal module (com.didi.security.diface): only its photo page is in the first commit; not served.
package com.didi.security.diface.appeal.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.security.diface.appeal.AppealParam;
import com.didichuxing.dfbasesdk.http.upload.UploadFile;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends an appeal as a multipart form (its fields and files) to the security gateway (the backend
 * stand-in at System property backend.url); the answer {apiCode, data:{code, message}} passes when
 * apiCode is 200 and code 100000. Transport failures are retried the given number of times.
 */
public class AppealModel {
    public static final String SUBMIT_PATH = "/sec/risk-gateway/common/dd_face_appeal_submit";
    public static final int CODE_PASSED = 100000;
    public static final int CODE_NETWORK = -1;

    public interface Callback {
        void onSuccess(String message);

        void onFailed(int code, String message);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    public AppealModel(Context context) {
    }

    public void submit(final AppealParam param, final List<String> names, final List<UploadFile> files,
                       final Callback callback, final int retries) {
        new Thread(() -> {
            int left = retries;
            while (true) {
                try {
                    JSONObject answer = send(param, names, files);
                    JSONObject data = answer.optJSONObject("data");
                    if (answer.optInt("apiCode") == 200 && data != null && data.optInt("code") == CODE_PASSED) {
                        String message = data.optString("message");
                        main.post(() -> callback.onSuccess(message));
                    } else {
                        int code = data != null ? data.optInt("code") : answer.optInt("apiCode");
                        String message = data != null ? data.optString("message") : answer.optString("apiMsg");
                        main.post(() -> callback.onFailed(code, message));
                    }
                    return;
                } catch (IOException | org.json.JSONException e) {
                    if (left-- <= 0) {
                        main.post(() -> callback.onFailed(CODE_NETWORK, e.getMessage()));
                        return;
                    }
                }
            }
        }, "appeal-submit").start();
    }

    private JSONObject send(AppealParam param, List<String> names, List<UploadFile> files)
            throws IOException, org.json.JSONException {
        String base = System.getProperty("backend.url");
        if (base == null) {
            throw new IOException("no backend");
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : param.toMap().entrySet()) {
            form.addFormDataPart(e.getKey(), e.getValue());
        }
        MediaType octets = MediaType.parse("application/octet-stream");
        for (int i = 0; i < files.size(); i++) {
            UploadFile f = files.get(i);
            form.addFormDataPart(names.get(i), f.fileName, RequestBody.create(octets, f.data));
        }
        Request request = new Request.Builder().url(base + SUBMIT_PATH).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }
}
