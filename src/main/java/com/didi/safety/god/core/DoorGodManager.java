/*
 * Holds, in one shared instance, the callbacks, HTTP delegate and settings for a capture flow, and
 * delivers the flow's outcome. There are two result paths. The quitWith methods build a JSON
 * object, record a tracking map through EventTracker and pass the JSON to the JS bridge callback.
 * The dispatch methods wrap a code and message in a ResultInfo for a ResultListener. Both paths
 * stop the sensor collector; the quit path also releases context-bound resources when a context is
 * held.
 */
package com.didi.safety.god.core;

import android.content.Context;

import com.didi.onehybrid.jsbridge.JsBridgeCallback;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.http.HttpDelegate;
import com.didi.safety.god.util.LogUtils;
import com.didichuxing.dfbasesdk.store.ContextStore;
import com.didichuxing.dfbasesdk.utils.ReleaseUtils;
import com.didi.greatwall.protocol.ComponentBridge;
import com.didi.safety.common.CallbackHolder;
import com.didi.safety.god.http.EventTracker;
import com.didi.safety.shannon.sdk.result.ResultInfo;
import com.didi.safety.shannon.sdk.result.ResultListener;
import com.didichuxing.dfbasesdk.sensor.SensorCollector;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DoorGodManager
 *
 * 单例，保存回调与设置，流程结束时负责回调结果
 */
public class DoorGodManager {

    public static final int CODE_BASE = 100000;

    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_113 = 113;

    private String label;
    private String sceneId;
    private Settings settings;
    private String keeperId;
    private boolean enabled;
    private JsBridgeCallback jsCallback;
    private JsBridgeCallback jsBridge;
    private ResultListener listener;
    private HttpDelegate helper;
    private String modelFileName = "model-all-in.bin";
    private long startTime;
    private Context context;


    private static DoorGodManager instance;

    private DoorGodManager() {

    }

    /**
     * Lazy creation is synchronized on the class, so two threads making the first call at once
     * still get the same object.
     */
    public static synchronized DoorGodManager getInstance() {
        if (instance == null) {
            instance = new DoorGodManager();
        }
        return instance;
    }

    public void setHelper(HttpDelegate helper) {
        this.helper = helper;
    }

    /**
     * Both helper pass-throughs do nothing until setHelper has supplied a delegate.
     */
    public void setHelperFlag(boolean flag) {
        if (helper != null) {
            helper.setFlag(flag);
        }
    }

    public void setPaused(boolean paused) {
        if (helper != null) {
            helper.setPaused(paused);
        }
    }

    /**
     * Changes the caller's map in place, in this order: the current time, then a3 only when its
     * provider reports it available, then SafetyHttp's common parameters, then whatever the helper
     * adds. Later writers overwrite earlier keys, so if the common parameters or the helper also
     * supply time or a3, their value wins.
     */
    public void addCommonParams(Map<String, Object> params) {
        params.put("time", System.currentTimeMillis());
        if (A3Provider.isAvailable()) {
            params.put("a3", A3Provider.getValue());
        }
        params.putAll(SafetyHttp.getCommonParams());

        if (helper != null) {
            helper.addParams(params);
        }
    }

    public String getKeeperId() {
        return keeperId;
    }

    public void setKeeperId(String keeperId) {
        this.keeperId = keeperId;
    }

    /**
     * Builds a fresh JSON object holding only keeperId. The value is read from SafetyHttp's common
     * parameters, not from the keeperId field, and a missing entry becomes an empty string. If the
     * put throws, status 4 is reported instead of the requested status.
     */
    public void reportStatus(int status) {
        JSONObject info = new JSONObject();
        try {
            Object id = SafetyHttp.getCommonParams().get("keeperId");
            info.put("keeperId", id == null ? "" : id.toString());
            ComponentBridge.getInstance().onComponentResult("DOORGOD", status, info);
        } catch (JSONException e) {
            e.printStackTrace();
            ComponentBridge.getInstance().onComponentResult("DOORGOD", 4, info);
        }
    }

    /**
     * Works like the one-argument form but writes keeperId into the caller's object, so that
     * object is changed and any existing keeperId is overwritten. A null info throws a
     * NullPointerException, which the JSONException handler does not catch.
     */
    public void reportStatus(int status, JSONObject info) {
        try {
            Object id = SafetyHttp.getCommonParams().get("keeperId");
            info.put("keeperId", id == null ? "" : id.toString());
            ComponentBridge.getInstance().onComponentResult("DOORGOD", status, info);
        } catch (JSONException e) {
            e.printStackTrace();
            ComponentBridge.getInstance().onComponentResult("DOORGOD", 4, info);
        }
    }

    /**
     * 对框架输入的回调参数
     *
     * @param jsCallback
     */
    public void setJsCallback(JsBridgeCallback jsCallback) {
        this.jsCallback = jsCallback;

        // Also registers the callback with the shared CallbackHolder, so code reading the holder
        // reaches the same callback.
        CallbackHolder.setCallback(jsCallback);
    }

    /**
     * @param jsBridge
     */
    public void setJsBridge(JsBridgeCallback jsBridge) {
        this.jsBridge = jsBridge;
    }


    /**
     * 任务结束，回调结果
     *
     * @param params 输出参数
     */
    public void quitWithParams(JSONObject params) {
        LogUtils.info("quitAndCallback, json===" + params);
        // The tracking map always carries cmd CALLBACK. Code and errMsg are copied only when those
        // keys exist, and the full JSON text goes under params. Tracking happens before the
        // callback. With no jsCallback, nothing is tracked or called back, but the cleanup below
        // still runs.
        if (jsCallback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("cmd", "CALLBACK");
            if (params != null) {
                if (params.has("code")) {
                    result.put("code", params.optInt("code"));
                }
                if (params.has("message")) {
                    result.put("errMsg", params.optString("message"));
                }
                result.put("params", params.toString());
            }

            EventTracker.track(result);

            // A null params is passed to the callback as null.
            jsCallback.onCallBack(params);
        }

        // Cleanup runs whether or not a callback was set.
        if (context != null) {
            releaseContext(context);
        }
        SensorCollector.stop();
    }

    /**
     * Same steps as quitWithParams, except the tracked map leaves out the serialized params entry.
     */
    public void quitWithResult(JSONObject params) {
        LogUtils.info("quitAndCallback, json===" + params);
        if (jsCallback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("cmd", "CALLBACK");
            if (params != null) {
                if (params.has("code")) {
                    result.put("code", params.optInt("code"));
                }
                if (params.has("message")) {
                    result.put("errMsg", params.optString("message"));
                }
            }
            EventTracker.track(result);
            jsCallback.onCallBack(params);
        }

        if (context != null) {
            releaseContext(context);
        }
        SensorCollector.stop();
    }

    /**
     * Exceptions while building are only logged, so the callback still receives whatever fields
     * were set. For example, quitWithMessage(101, "x") sends {"code":101,"message":"x"}.
     */
    public void quitWithMessage(int code, String message) {
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            params.put("message", message);
        } catch (Exception e) {
            LogUtils.error(e);
        }
        quitWithParams(params);
    }

    /**
     * A non-null fieldMiss is nested under result.fieldMiss. For example, {"a","b"} gives
     * {"code":..,"message":..,"result":{"fieldMiss":["a","b"]}}. An empty array yields an empty
     * list, and a null array leaves out result entirely.
     */
    public void quitWithFieldMiss(int code, String message, String[] fieldMiss) {
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            params.put("message", message);
            if (fieldMiss != null) {
                JSONObject result = new JSONObject();
                JSONArray missArray = new JSONArray();
                for (String s : fieldMiss) {
                    missArray.put(s);
                }
                result.put("fieldMiss", missArray);
                params.put("result", result);
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
        quitWithParams(params);
    }

    /**
     * Setter failures are only logged, and the partly filled event is still dispatched.
     */
    public void dispatchCode(int code, String message) {
        ResultInfo event = new ResultInfo();
        try {
            event.setCode(code);
            event.setMessage(message);
        } catch (Exception e) {
            LogUtils.error(e);
        }

        dispatchEvent(event);
    }

    /**
     * Like the two-argument form, but the result JSON is also attached as the event's data.
     */
    public void dispatchCode(int code, String message, JSONObject result) {
        ResultInfo event = new ResultInfo();
        try {
            event.setCode(code);
            event.setMessage(message);
            event.setData(result);
        } catch (Exception e) {
            LogUtils.error(e);
        }

        dispatchEvent(event);
    }

    /**
     * Without a listener the event is dropped, but the sensor collector is stopped either way.
     * Unlike the quit methods, this path neither tracks an event nor releases context resources.
     */
    public void dispatchEvent(ResultInfo event) {
        if (listener != null) {
            listener.onResult(event);
        }

        SensorCollector.stop();
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        // Creates default Settings on first read, so this never returns null. After
        // setSettings(null), the next call creates fresh defaults.
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }

    /**
     * 释放与 context 关联的资源
     */
    public void releaseContext(Context context) {
        // Looks up the object ContextStore keeps for this context and hands it to ReleaseUtils.
        ReleaseUtils.release(ContextStore.get(context));
    }


    public void onEvent(String s1, String s2, String s3, String s4) {

    }



    /**
     * 设置参数，控制流程
     */
    public static class Settings {
        /**
         * Fields without initializers start at Java defaults: false, 0 or 0.0. The fields further
         * down carry explicit defaults, such as scoreThreshold 0.5 and totalTimeoutMs 5000.
         */
        public boolean autoCapture;
        public float faceScale;
        public String language;
        public float minFaceRatio;
        public float maxFaceRatio;
        public float minBrightness;
        public float maxBrightness;
        public float blurThreshold;
        public float yawThreshold;
        public boolean checkScreenRecord;
        public boolean uploadOnFail;
        public boolean saveImage;
        public float pitchThreshold;
        public float rollThreshold;
        public float centerOffsetX;
        public boolean recordVideo;
        public float centerOffsetY;
        public boolean enableSound;
        public float scoreThreshold = 0.5f;
        public int retryLimit = 2;
        public int maxAttempts = 3;
        public int frameRate = 30;
        public int captureIntervalMs = 1000;
        public int quality = 25;
        public int stableDurationMs = 2000;
        public int tipIntervalMs = 1000;
        public long totalTimeoutMs = 5000L;
        public boolean checkLiveness = false;
        public double offsetX = 0.0;
        public double offsetY = 0.0;
        public boolean debugMode = false;
        /**
         * Starts at -2 rather than 0.
         */
        public int flash = -2;
        public boolean showGuide = true;
        public boolean showResult = true;
        public double widthRatio = 1.0;
        public double heightRatio = 1.0;
        public double zoomRatio = 1.0;
        public int detectMode = 1;
        public int uploadMode = 0;
    }
}
