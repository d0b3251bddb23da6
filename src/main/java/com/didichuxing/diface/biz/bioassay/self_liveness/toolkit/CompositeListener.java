package com.didichuxing.diface.biz.bioassay.self_liveness.toolkit;

import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Callback;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Result;

import java.util.ArrayList;
import java.util.List;

/** Hands each liveness report to all its listeners, in order. */
public class CompositeListener implements LivenessV2Callback {

    private final List<LivenessV2Callback> listeners;

    public CompositeListener(List<LivenessV2Callback> listeners) {
        this.listeners = new ArrayList<>(listeners);
    }

    @Override
    public void onActionStart(int index, int action) {
        for (LivenessV2Callback l : listeners) l.onActionStart(index, action);
    }

    @Override
    public void onActionDone(int done, int total) {
        for (LivenessV2Callback l : listeners) l.onActionDone(done, total);
    }

    @Override
    public void onSuccess(LivenessV2Result result) {
        for (LivenessV2Callback l : listeners) l.onSuccess(result);
    }

    @Override
    public void onFailed(int code, String message) {
        for (LivenessV2Callback l : listeners) l.onFailed(code, message);
    }
}
