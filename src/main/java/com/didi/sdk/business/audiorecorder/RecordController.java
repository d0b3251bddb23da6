package com.didi.sdk.business.audiorecorder;

import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.serving.OrderServiceManager;
import com.didi.sdk.business.api.serving.model.ServingOrder;
import com.didi.sdk.business.audiorecorder.recorder.RecordManager;
import com.didi.sdk.business.audiorecorder.utils.LogUtil;
import com.didi.sdk.foundation.tools.BroadcastUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the serving order: starts, pauses (a call), resumes and stops the recording of the
 * current order, and follows the order's status changes (RecordControllerClosure).
 */
class RecordController implements RecordServiceProvider.RecordController {

    private final RecordManager recordManager;
    private final List<RecordServiceProvider.RecordEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<RecordServiceProvider.ResultCallback> callbacks = new CopyOnWriteArrayList<>();
    ServingOrder order;
    private boolean paused;

    RecordController(RecordManager recordManager) {
        this.recordManager = recordManager;
        BroadcastUtil.registerForAction(new RecordControllerClosure(this), "action_order_status_changed");
    }

    @Override
    public synchronized void start() {
        if (!LogUtil.isValid(order)) {
            order = OrderServiceManager.getInstance().getOrderService().getCurrentOrder();
        }
        // the helper's rule: an available engine (microphone permission) and a valid order
        if (!AudioRecordHelper.getInstance().isReadyToStart()) {
            LogUtil.log("RecordController -> ", "start: not ready, order = " + order);
            return;
        }
        if (recordManager.isRecording()) {
            return;
        }
        boolean wasPaused = paused;
        boolean started = recordManager.start();
        LogUtil.log("RecordController -> ", "start " + order + ": " + started);
        for (RecordServiceProvider.ResultCallback callback : callbacks) {
            callback.onResult(started ? 1 : 0);
        }
        if (!started) {
            return;
        }
        paused = false;
        for (RecordServiceProvider.RecordEventListener listener : listeners) {
            if (wasPaused) {
                listener.onResume();
            } else {
                listener.onStart();
            }
        }
    }

    /** Pauses a running recording (a call); {@link #resume()} or {@link #start()} go on. */
    synchronized void pause() {
        if (!recordManager.isRecording()) {
            return;
        }
        recordManager.stop();
        paused = true;
        LogUtil.log("RecordController -> ", "pause " + order);
        for (RecordServiceProvider.RecordEventListener listener : listeners) {
            listener.onPause();
        }
    }

    synchronized void resume() {
        if (paused) {
            start();
        }
    }

    synchronized void stop(boolean isOrderPreFinished) {
        LogUtil.log("RecordController -> ", "stop " + order + ", isOrderPreFinished = " + isOrderPreFinished);
        paused = false;
        // the order is over: the next start records the serving order anew
        order = null;
        if (!recordManager.isRecording()) {
            return;
        }
        recordManager.stop();
        for (RecordServiceProvider.RecordEventListener listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public boolean isActive() {
        return recordManager.isRecording();
    }

    @Override
    public void addCallback(RecordServiceProvider.ResultCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(RecordServiceProvider.ResultCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void addListener(RecordServiceProvider.RecordEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(RecordServiceProvider.RecordEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void release() {
        stop(false);
        listeners.clear();
        callbacks.clear();
    }
}
