package com.didi.security.wireless.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.MotionEvent;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.security.wireless.CrashRecovery;
import com.didi.security.wireless.DowngradeApolloHelper;
import com.didi.security.wireless.DowngradeConfig;
import com.didi.security.wireless.DowngradeConfigHelper;
import com.didi.security.wireless.Region;
import com.didi.security.wireless.SecurityController;
import com.didi.security.wireless.SecurityMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the wireless security SDK: events (grab, refuse, charge ...) and touches are
 * collected with the user the host reports and sent to the security backend as they come.
 */
public final class SecurityWrapper {

    /** Environment: COM the release backend, UNCOM the test one. */
    public enum uMode {
        COM, UNCOM
    }

    /** Backend path the events are posted to. */
    public static final String REPORT_PATH = "wsg/report";

    private static final String TAG = "SecurityWrapper";

    private static final Object LOCK = new Object();
    private static final List<JSONObject> pending = new ArrayList<>();

    private static volatile uMode mode = uMode.COM;
    private static volatile SecurityInfoProvider provider;
    private static volatile String uid;
    private static volatile int touchCount;
    private static volatile boolean inited;
    private static volatile DowngradeConfig downgradeConfig;

    private SecurityWrapper() {
    }

    public static void setMode(Context context, uMode m) {
        mode = m == null ? uMode.COM : m;
    }

    public static uMode getMode() {
        return mode;
    }

    public static void init(Context context, SecurityInfoProvider infoProvider) {
        provider = infoProvider;
        if (context != null) {
            // counts starts that do not survive, and wipes the cached configs after too many
            new CrashRecovery(context).recordCrash();
            DowngradeApolloHelper.init(context);
            if (!DowngradeApolloHelper.isSdkDowngraded()) {
                SecurityController.getInstance().init(context);
            }
            DiChallengerInitializer.init(context);
            SecurityInitializer.init(context);
            Region.init(context);
            DowngradeConfigHelper.fetchConfig(context, new DowngradeConfigHelper.IDowngradeConfigCallback() {
                @Override
                public void onResult(DowngradeConfig config) {
                    downgradeConfig = config;
                }
            });
        }
        inited = true;
        if (infoProvider != null) {
            Region.updateUserInfoWithToken();
            infoProvider.onInit(0);
        }
    }

    public static boolean isInited() {
        return inited;
    }

    /** The downgrade config the SDK fetched at init; null until it arrived (or timed out). */
    public static DowngradeConfig getDowngradeConfig() {
        return downgradeConfig;
    }

    /** Hands a tagged message to the SDK's worker, which reports it to the security backend. */
    public static void reportMessage(String tag, String message) {
        SecurityController.getInstance().enqueueMessage(
                tag == null ? SecurityMessage.createUntagged(message) : SecurityMessage.createTagged(tag, message));
    }

    /** Sends one event, with those a failed request left queued. */
    public static void report(String event, String type) {
        JSONObject item = new JSONObject();
        try {
            item.put("event", event);
            item.put("type", type == null ? "" : type);
            item.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
            // keys and values are plain strings and numbers
        }
        synchronized (LOCK) {
            pending.add(item);
        }
        LogUtils.log(TAG, "report " + event + " " + type);
        flush();
    }

    /** Events waiting for the next flush. */
    public static int pendingCount() {
        synchronized (LOCK) {
            return pending.size();
        }
    }

    public static void setUid(String id) {
        uid = id;
        Region.updateUserInfo();
    }

    /** The user set with setUid, else the one the info provider reports; null when neither is known. */
    public static String getUid() {
        String id = uid;
        SecurityInfoProvider info = provider;
        return id != null ? id : info != null ? info.getUid() : null;
    }

    public static SecurityInfoProvider getInfoProvider() {
        return provider;
    }

    /** Counts the touches on screens the host watches (sent with the events). */
    public static void onTouch(MotionEvent ev) {
        if (ev != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchCount++;
        }
    }

    /** The trace encoded for transport (Base64 of its UTF-8 bytes); null stays null. */
    public static String encode(String trace) {
        if (trace == null) {
            return null;
        }
        return Base64.encodeToString(trace.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Sends the queued events to the security backend in one request. Events of a failed request
     * are queued again. Returns false when there was nothing to send or the request could not be
     * made.
     */
    public static boolean flush() {
        final List<JSONObject> batch;
        synchronized (LOCK) {
            if (pending.isEmpty()) {
                return false;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        JSONArray events = new JSONArray();
        for (JSONObject item : batch) {
            events.put(item);
        }
        SecurityInfoProvider info = provider;
        NetParam param = new NetParam.Builder()
                .setPath(REPORT_PATH)
                .setRequestType(NetRequestType.POST)
                .putParam("mode", mode.name())
                .putParam("uid", uid != null ? uid : info != null ? info.getUid() : "")
                .putParam("phone", info != null ? info.getPhone() : "")
                .putParam("touch_count", touchCount)
                .putParam("events", events.toString())
                .build();
        Object handle = NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String tag, BaseNetResponse response) {
                touchCount = 0;
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                requeue(batch);
            }
        });
        if (handle == null) {
            requeue(batch);
            return false;
        }
        return true;
    }

    private static void requeue(List<JSONObject> batch) {
        synchronized (LOCK) {
            pending.addAll(0, batch);
        }
    }
}
