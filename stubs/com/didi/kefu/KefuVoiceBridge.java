// Stand-in for the customer-service voice SDK (com.didi.kefu.KefuVoiceBridge): not served; keeps the voice session's state and sends messages to the customer-service backend (System property backend.url).
package com.didi.kefu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A customer-service voice session: start/stop mark the driver speaking (a local take whose length is
 * reported), sendMessage posts a message to the customer-service backend and reports its answer, and
 * handleMessage takes the page's commands ({"action": "start" | "stop" | "send", "data": {...}}).
 */
public final class KefuVoiceBridge {

    public static final String UPLOAD_PATH = "/kefu/voice/message";

    private final KefuVoiceListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long startedAt = -1;

    public KefuVoiceBridge(KefuVoiceListener listener, Activity activity) {
        this.listener = listener;
    }

    public boolean isTalking() {
        return startedAt >= 0;
    }

    public void start() {
        if (startedAt >= 0) {
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        listener.onEvent("start");
    }

    public void stop() {
        if (startedAt < 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        listener.onEvent("stop");
        JSONObject local = new JSONObject();
        try {
            local.put("duration", duration);
        } catch (JSONException ignored) {
            // a number always fits
        }
        listener.onLocalFinish(local);
    }

    public void handleMessage(JSONObject jsonObj) {
        String action = jsonObj == null ? "" : jsonObj.optString("action");
        switch (action) {
            case "start":
                start();
                break;
            case "stop":
                stop();
                break;
            case "send":
                sendMessage(jsonObj.optJSONObject("data"));
                break;
            default:
                listener.onEvent("unknown:" + action);
        }
    }

    /** Posts the message to the backend in the background; the answer (or an error) comes back on the main thread. */
    public void sendMessage(final JSONObject jsonObj) {
        final String base = System.getProperty("backend.url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject answer = post(base, jsonObj == null ? new JSONObject() : jsonObj);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUploadFinish(answer);
                    }
                });
            }
        }, "kefu-voice").start();
    }

    private static JSONObject post(String base, JSONObject body) {
        JSONObject result = new JSONObject();
        try {
            if (base == null) {
                throw new java.io.IOException("no backend");
            }
            HttpURLConnection c = (HttpURLConnection) new URL(base + UPLOAD_PATH).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                in.close();
            }
            String text = buf.toString("UTF-8");
            if (code >= 400) {
                result.put("errno", code);
                result.put("errmsg", text);
            } else {
                result = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            }
        } catch (Exception e) {
            try {
                result.put("errno", -1);
                result.put("errmsg", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                // strings always fit
            }
        }
        return result;
    }

    public void onResume() {
        // the session goes on where it was
    }

    public void onDestroy() {
        stop();
    }
}
