package com.didichuxing.diface.biz.bioassay.self_liveness.toolkit;

import com.didichuxing.diface.core.DiFaceCore;
import com.didichuxing.diface.logger.LogParams;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Callback;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Result;

import java.util.HashMap;

/** Reports the steps of a liveness run (and a cancel) with the capture action type and how long the run took. */
public class LivenessTracker implements LivenessV2Callback {

    public static final String EVENT_ACTION_START = "12";
    public static final String EVENT_ACTION_DONE = "13";
    public static final String EVENT_SUCCESS = "14";
    public static final String EVENT_FAILED = "15";
    public static final String EVENT_CANCEL = "16";

    private final String captureActionType;
    private final long startedAt = System.currentTimeMillis();
    private boolean ended;

    public LivenessTracker(String captureActionType) {
        this.captureActionType = captureActionType;
    }

    private HashMap<String, Object> params() {
        HashMap<String, Object> p = LogParams.newParams("");
        p.put("captureActionType", captureActionType);
        p.put("costMs", System.currentTimeMillis() - startedAt);
        return p;
    }

    @Override
    public void onActionStart(int index, int action) {
        HashMap<String, Object> p = params();
        p.put("index", index);
        p.put("action", action);
        DiFaceCore.getInstance().report(EVENT_ACTION_START, p);
    }

    @Override
    public void onActionDone(int done, int total) {
        HashMap<String, Object> p = params();
        p.put("done", done);
        p.put("total", total);
        DiFaceCore.getInstance().report(EVENT_ACTION_DONE, p);
    }

    @Override
    public void onSuccess(LivenessV2Result result) {
        ended = true;
        DiFaceCore.getInstance().report(EVENT_SUCCESS, params());
    }

    @Override
    public void onFailed(int code, String message) {
        ended = true;
        HashMap<String, Object> p = params();
        p.put("code", code);
        p.put("message", message);
        DiFaceCore.getInstance().report(EVENT_FAILED, p);
    }

    /** The user left before the run ended (reported once, and not after the run ended). */
    public void reportCancel() {
        if (ended) {
            return;
        }
        ended = true;
        DiFaceCore.getInstance().report(EVENT_CANCEL, params());
    }
}
