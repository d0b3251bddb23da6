/*
 * Acts as the single entry point that ties audio recording to the serving flow of an order,
 * holding one shared recording engine, config loader, state, manager, guard view and controller.
 * Callers go through start to initialise the engine once, queueing callbacks until the loader
 * reports back through InitCallback. Serving start, end and resume calls are forwarded to the
 * controller only after the engine reports itself initialized. A broadcast sent when the serving
 * page closes makes the helper re-apply the serving config and stop the controller.
 */
package com.didi.sdk.business.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.api.BusinessContext;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.ServingConfigApi;
import com.didi.sdk.business.api.ServingConfigManager;
import com.didi.sdk.business.api.serving.model.ServingOrder;
import com.didi.sdk.business.audiorecorder.guardview.GuardViewManager;
import com.didi.sdk.business.audiorecorder.recorder.RecordConfigLoader;
import com.didi.sdk.business.audiorecorder.recorder.RecordState;
import com.didi.sdk.business.audiorecorder.utils.LogUtil;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;
import com.didi.sdk.foundation.tools.BroadcastUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AudioRecordHelper extends BroadcastReceiver {

    private static final String TAG = "AudioRecordHelper -> ";
    /**
     * Built eagerly when the class loads, so the broadcast registration in the constructor happens
     * exactly once for the whole process.
     */
    private static final AudioRecordHelper INSTANCE = new AudioRecordHelper();
    final BusinessContext serviceContext;
    final com.didi.sdk.business.audiorecorder.recorder.RecordEngine recordEngine;
    private final RecordConfigLoader recordTask;
    /**
     * Callbacks waiting for initialisation to finish; a copy-on-write set drops duplicate
     * callbacks and lets them be iterated while start adds new ones.
     */
    final Set<RecordServiceProvider.Callback> callbacks;
    private final RecordState recordState;
    final com.didi.sdk.business.audiorecorder.recorder.RecordManager recordManager;
    private final GuardViewManager guardView;
    final RecordController recordController;

    private AudioRecordHelper() {
        serviceContext = BusinessContext.getInstance();
        recordEngine = new com.didi.sdk.business.audiorecorder.recorder.RecordEngine();
        recordTask = new RecordConfigLoader();
        callbacks = new CopyOnWriteArraySet<>();
        recordState = new RecordState();
        recordManager = new com.didi.sdk.business.audiorecorder.recorder.RecordManager();
        guardView = new GuardViewManager();
        recordController = new RecordController(recordManager);
        LogUtil.log(com.didi.sdk.business.audiorecorder.recorder.worker.RecordWorker.class.getName());
        // Hands this receiver and the serving-page-finished action to BroadcastUtil, which is how
        // onReceive comes to see that action.
        BroadcastUtil.registerForAction(this, "action_order_serving_activity_finished");
    }

    public static AudioRecordHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "action_order_serving_activity_finished")) {
            // A missing isOrderPreFinished extra is treated as false.
            performOnExitServingPage(intent.getBooleanExtra("isOrderPreFinished", false));
        }
    }

    public void start(RecordServiceProvider.Callback callback) {
        final AudioRecordHelper audioRecordHelper = this;
        // An engine that is already up answers the callback at once without queueing it.
        if (recordEngine.isInitialized()) {
            if (callback != null) {
                callback.onSuccess(serviceContext);
            }
            return;
        }
        // Queued before the initializing check so that a second caller arriving mid-load is still
        // answered when the pending load completes.
        audioRecordHelper.callbacks.add(callback);
        if (recordEngine.isInitializing()) {
            return;
        }
        // Marked as initializing before loading begins, so only the first of several overlapping
        // start calls triggers a load.
        recordEngine.setInitializing();
        LogUtil.log("AudioRecordHelper -> ", "start init");
        // InitCallback gets this helper and with it the package-visible callbacks set and engine
        // it needs to finish initialisation.
        recordTask.load(new InitCallback(this));
    }

    public com.didi.sdk.business.audiorecorder.recorder.RecordEngine getRecorder() {
        return recordEngine;
    }

    public RecordServiceProvider.AudioRecordConfig getConfig() {
        return recordTask.getConfig();
    }

    public com.didi.sdk.business.audiorecorder.guardview.GuardViewManager getGuardView() {
        return guardView;
    }

    public com.didi.sdk.business.audiorecorder.recorder.RecordState getRecordState() {
        return recordState;
    }

    public com.didi.sdk.business.audiorecorder.recorder.RecordManager getRecorderManager() {
        return recordManager;
    }

    public ServingOrder getServingState() {
        return recordController.order;
    }

    public boolean isReadyToStart() {
        // Requires both an available engine and an order that LogUtil accepts; a null order from
        // the controller is passed through unchanged.
        return recordEngine.isAvailable() && LogUtil.isValid(recordController.order);
    }

    public boolean isRecording() {
        return recordEngine.isInitialized() && recordManager.isRecording();
    }

    /**
     * Also used to resume after a phone call, so the call-state check here records when serving
     * starts while a call is active.
     */
    public void onServingStart() {
        if (CallStateReceiver.isCalling()) {
            TrackUtil.trackEvent(9, "11");
        }
        if (recordEngine.isInitialized()) {
            recordController.start();
        } else {
            final AudioRecordHelper that = this;
            // Since the constructor is private, getInstance() is this same object. For example,
            // two serving starts before initialisation both queue a callback, and each one starts
            // the controller once loading succeeds.
            AudioRecordHelper.getInstance().start(provider -> that.onProviderReady(provider));
        }
    }

    private void onProviderReady(RecordServiceProvider recordServiceProvider) {
        recordController.start();
    }

    public void onServingEnd() {
        // Before initialisation there is nothing to pause, so the call is silently ignored.
        if (recordEngine.isInitialized()) {
            recordController.pause();
        }
    }

    public void resume() {
        if (recordEngine.isInitialized()) {
            recordController.resume();
        }
    }

    public void performOnExitServingPage(boolean isOrderPreFinished) {
        LogUtil.log("AudioRecordHelper -> ", "performOnExitServingPage");
        ServingConfigApi.ServingConfig servingConfig = ServingConfigManager.getInstance().getServingConfig();
        // Re-applies the config's current status to itself whenever the page closes, even if the
        // engine never initialised.
        servingConfig.apply(servingConfig.getStatus());
        if (recordEngine.isInitialized()) {
            // Resume runs before stop, so a session paused by onServingEnd, for example during a
            // call, is resumed before it is stopped.
            recordController.resume();
            recordController.stop(isOrderPreFinished);
        }
    }
}
