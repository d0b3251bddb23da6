// Stand-in for the alpha-face liveness SDK (com.didichuxing.sdk.alphaface): the liveness models are not rebuilt; each asked action passes when the frames show a live face (the one-SDK stand-in's frame detector: a lit, textured centre that moves between frames), a still photo never does.
package com.didichuxing.sdk.alphaface.core.livenessV2;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import onesdk.FaceLivenessDetector;

/**
 * Runs the actions of a liveness check on the frames it is given: the actions of the config (or blinks when
 * none are named) are asked one after another, each passes on a live face, and after actionCount of them the
 * run succeeds with the sharpest face frame. Out of time the run fails: an action may take actionTimeout, the
 * whole run totalTimeout plus one actionTimeout for each action done. Stops when the lifecycle it is bound to ends.
 */
public final class LivenessV2Manager implements LifecycleEventObserver {

    private final LivenessV2Config config;
    private FaceLivenessDetector detector;
    private int done;
    private boolean ended;
    private long startedAt = -1, actionStartedAt;
    private byte[] best;
    private int bestW, bestH;

    public LivenessV2Manager(LivenessV2Config config, Lifecycle lifecycle) {
        this.config = config;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            ended = true;
            source.getLifecycle().removeObserver(this);
        }
    }

    public boolean isEnded() {
        return ended;
    }

    private int actionAt(int index) {
        int[] actions = config.actions;
        return actions.length == 0 ? LivenessV2Callback.ACTION_BLINK : actions[index % actions.length];
    }

    /** One camera frame (NV21) of width x height; the other values tell how the best image is cut and kept. */
    public void processFrame(byte[] nv21, int width, int height, int rotation, int format, float cropScale,
                             int imageQuality, int maxImageSize, boolean mirror) {
        if (ended || nv21 == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startedAt < 0) {
            startedAt = now;
            startAction(now);
        }
        if (config.totalTimeoutMs > 0 && now - startedAt > config.totalTimeoutMs + (long) config.actionTimeoutMs * done) {
            fail(LivenessV2Callback.FAIL_TIMEOUT, "liveness timed out");
            return;
        }
        if (config.actionTimeoutMs > 0 && now - actionStartedAt > config.actionTimeoutMs) {
            fail(LivenessV2Callback.FAIL_ACTION_TIMEOUT, "action timed out");
            return;
        }
        FaceLivenessDetector.State state = detector.process(nv21, width, height);
        if (state == FaceLivenessDetector.State.PASSED) {
            if (detector.getBestFrame() != null) {
                best = detector.getBestFrame();
                bestW = detector.getBestWidth();
                bestH = detector.getBestHeight();
            }
            done++;
            int total = Math.max(1, config.actionCount);
            if (config.callback != null) {
                config.callback.onActionDone(done, total);
            }
            if (done >= total) {
                ended = true;
                int[] asked = new int[total];
                for (int i = 0; i < total; i++) asked[i] = actionAt(i);
                if (config.callback != null) {
                    config.callback.onSuccess(new LivenessV2Result(best, bestW, bestH, asked));
                }
            } else {
                startAction(now);
            }
        } else if (state == FaceLivenessDetector.State.TIMED_OUT) {
            fail(LivenessV2Callback.FAIL_ACTION_TIMEOUT, "no live face for the action");
        }
    }

    private void startAction(long now) {
        detector = new FaceLivenessDetector();
        actionStartedAt = now;
        if (config.callback != null) {
            config.callback.onActionStart(done, actionAt(done));
        }
    }

    private void fail(int code, String message) {
        ended = true;
        if (config.callback != null) {
            config.callback.onFailed(code, message);
        }
    }
}
