/*
 * Fetches a downgrade config and hands it to the caller's callback once, racing a two-second timer
 * against a request made on a new thread. tryMarkInitialized is a process-wide one-shot latch. The
 * first path to call shouldRun wins and delivers, and the other path is dropped. The timer path
 * always delivers an all-false DowngradeConfig, while the request path parses the response into
 * optionZero or optionOne. Because the latch is never reset, a later fetchConfig call in the same
 * process delivers nothing.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DowngradeConfigHelper {
    public static volatile boolean initialized = false;

    /**
     * Double-checked locking: the volatile read skips the lock once the flag is set, and the
     * recheck inside synchronized lets exactly one caller see true.
     */
    public static boolean tryMarkInitialized() {
        if (!initialized) {
            synchronized (DowngradeConfigHelper.class) {
                if (!initialized) {
                    initialized = true;
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shouldRun() {
        if (!tryMarkInitialized()) {
            return false;
        }
        return true;
    }

    public interface IDowngradeConfigCallback {
        void onResult(DowngradeConfig downgradeConfig);
    }

    public static void fetchConfig(final Context context, final IDowngradeConfigCallback callback) {
        // whichever finishes first, the timeout or the request, delivers the result
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (DowngradeConfigHelper.shouldRun()) {
                    DowngradeConfig config = new DowngradeConfig();
                    callback.onResult(config);
                }
            }
        }, 2000L);
        Thread run = new Thread() {
            @Override
            public void run() {
                // Stays null if the native request throws, so the parse below is skipped and an
                // all-false config is delivered.
                String response = null;
                try {
                    long startTime = System.currentTimeMillis();
                    response = SecurityLib.nativeSyncRequestDowngradeConfig(context);
                    // Timing and the raw response are reported only when the downgrade log switch
                    // is on. An empty response is tagged code 1 together with the native error
                    // text.
                    if (DowngradeApolloHelper.isDowngradeLogEnabled()) {
                        boolean isEmpty = TextUtils.isEmpty(response);
                        long elapsed = System.currentTimeMillis() - startTime;
                        Map<String, Object> trackMap = new HashMap<>();
                        trackMap.put("code", isEmpty ? 1 : 0);
                        trackMap.put("error", isEmpty ? SecurityLib.nativeGetDowngradeApiError() : "");
                        trackMap.put("time", elapsed);
                        trackMap.put("data", response);
                        Omega.trackEvent("tech_wsg_downgrade_config", trackMap);
                    }
                } catch (Throwable th) {
                }
                // This check runs even after a failed request, so a fast failure can still win the
                // race and deliver an empty config.
                if (DowngradeConfigHelper.shouldRun()) {
                    DowngradeConfig config = new DowngradeConfig();
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject parser = new JSONObject(response);
                            if (parser.has("data")) {
                                JSONObject data = parser.getJSONObject("data");
                                if (data != null) {
                                    // Expects a shape like {"data":{"data":"1"}}. A value of "0"
                                    // sets optionZero and "1" sets optionOne. Any other value, or
                                    // a missing or mistyped inner field (which throws and is
                                    // caught), leaves both flags false.
                                    String value = data.getString("data");
                                    if ("0".equals(value)) {
                                        config.optionZero = true;
                                    } else if ("1".equals(value)) {
                                        config.optionOne = true;
                                    }
                                }
                            }
                        } catch (Throwable th) {
                        }
                    }
                    callback.onResult(config);
                }
            }
        };
        run.start();
    }
}
