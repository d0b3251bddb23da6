package com.didi.sdk.business.statedetect;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppContext;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.statedetection.net.StateDetectNet;
import com.didi.sdk.business.statedetect.model.StateDetectResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * Runs the driver's state detection (dCheckDriverStatus) and tells the detection page how it goes
 * through the local broadcasts "ride.intent.action.detect.begin", ".result" and ".timeout".
 * All of it runs on the main thread.
 */
public final class StateDetectManager {

    public static final String ACTION_BEGIN = "ride.intent.action.detect.begin";
    public static final String ACTION_RESULT = "ride.intent.action.detect.result";
    public static final String ACTION_TIMEOUT = "ride.intent.action.detect.timeout";

    /** A detection without an answer for this long counts as timed out. */
    static final long TIME_OUT = 20000L;

    private static final String TAG = "StateDetectManager";
    private static final StateDetectManager INSTANCE = new StateDetectManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::onTimeout;

    /** The last answer with data; kept between detections so the page starts from it. */
    private StateDetectResult cachedResult;
    /** The answer of the running or last detection; null until it arrives. */
    private StateDetectResult latestResult;
    /** Why the last detection failed (errmsg), null when it did not. */
    private String failure;
    /** Counts the detections so that a late answer of an earlier one is dropped. */
    private int detection;

    private StateDetectManager() {
    }

    public static StateDetectManager getInstance() {
        return INSTANCE;
    }

    /** Starts a new detection; an earlier one still running is dropped. */
    public void refresh() {
        final int current = ++detection;
        latestResult = null;
        failure = null;
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.postDelayed(timeoutRunnable, TIME_OUT);
        broadcast(ACTION_BEGIN);
        AppLogger.getInstance().info("StateDetect refresh " + current);
        new StateDetectNet().checkDriverStatus(new NetRequestCallback<StateDetectResult>() {
            @Override
            public void onReceiveResponse(String tag, StateDetectResult response) {
                mainHandler.post(() -> onAnswer(current, response));
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                mainHandler.post(() -> onFailure(current, error == null ? null : error.errmsg));
            }
        });
    }

    private void onAnswer(int current, StateDetectResult response) {
        if (current != detection) {
            return;
        }
        if (response == null || response.errno != 0 || response.mData == null) {
            onFailure(current, response == null ? null : response.errmsg);
            return;
        }
        mainHandler.removeCallbacks(timeoutRunnable);
        if (response.mData.mSubItems == null) {
            response.mData.mSubItems = new java.util.ArrayList<>();
        }
        latestResult = response;
        cachedResult = response;
        broadcast(ACTION_RESULT);
    }

    private void onFailure(int current, String errmsg) {
        if (current != detection) {
            return;
        }
        AppLogger.getInstance().w(TAG, "detection failed: " + errmsg);
        failure = errmsg;
        onTimeout();
    }

    private void onTimeout() {
        mainHandler.removeCallbacks(timeoutRunnable);
        if (latestResult != null) {
            return;
        }
        detection++;
        broadcast(ACTION_TIMEOUT);
    }

    /** What the page shows while detecting: the last answer, else an empty list. */
    public StateDetectResult getCachedResult() {
        if (cachedResult != null) {
            return cachedResult;
        }
        StateDetectResult result = new StateDetectResult();
        result.mData = new StateDetectResult.Data();
        return result;
    }

    /** The answer of the last detection, else what was cached. */
    public StateDetectResult getLatestResult() {
        return latestResult != null ? latestResult : getCachedResult();
    }

    /**
     * The result to warn with: the answer when it was not normal; when no answer came, the cached
     * items under an error status and the failure's message (or the timeout text).
     */
    public StateDetectResult getWarningResult() {
        if (latestResult != null) {
            return latestResult;
        }
        StateDetectResult result = new StateDetectResult();
        result.mData = new StateDetectResult.Data();
        result.mData.mStatus = StateDetectResult.SubItem.STATUS_ERROR;
        result.mData.mSubItems = getCachedResult().mData.mSubItems;
        Context context = AppContext.getInstance().getContext();
        result.mData.mSummary = failure != null ? failure
                : context == null ? null : context.getString(R.string.state_detect_timeout);
        return result;
    }

    private void broadcast(String action) {
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }
}
