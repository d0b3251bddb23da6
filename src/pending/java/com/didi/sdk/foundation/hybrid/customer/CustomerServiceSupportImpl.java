/*
 * Holds back customer-service requests while audio recording is active. When a request arrives
 * during recording, handleRequest stores it as a task and asks the recording to stop. The
 * listener's stop event then runs the task. When the request finishes, onRequestFinished asks for
 * the recording to resume. The audio listener is registered in the constructor and removed either
 * on the activity's ON_DESTROY or by release.
 */
package com.didi.sdk.foundation.hybrid.customer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.json.JSONObject;

public final class CustomerServiceSupportImpl extends BaseCustomerServiceSupport {
    /**
     * Set only when handleRequest stopped recording; tells onRequestFinished to ask for one
     * resume.
     */
    public boolean pendingStart;
    /**
     * Read by handleRequest to choose between deferring and running at once; set by start and
     * pause events, cleared by stop and resume events.
     */
    public boolean useDeferredStart;
    public Lifecycle lifecycle;
    public LifecycleListener lifecycleObserver;
    /**
     * At most one deferred request is held; a second handleRequest before the stop event replaces
     * the first.
     */
    public Runnable pendingTask;

    public final HybridSpiDepsApi.AudioRecordListener audioRecordListener = new HybridSpiDepsApi.AudioRecordListener() {

        @Override
        public void onAudioRecordStart() {
            useDeferredStart = true;
        }

        @Override
        public void onAudioRecordStop() {
            useDeferredStart = false;
            // pendingTask is cleared before it runs, so each deferred request runs only once.
            if (pendingTask != null) {
                Runnable task = pendingTask;
                pendingTask = null;
                task.run();
            }
        }

        @Override
        public void onAudioRecordPause() {
            onAudioRecordStart();
        }

        @Override
        public void onAudioRecordResume() {
            onAudioRecordStop();
        }
    };

    public CustomerServiceSupportImpl(CustomerServiceBridge.Host param, FragmentActivity activity) {
        super(param, activity);
        // Seeded from the current state, so a request made right after construction is deferred if
        // recording is already running.
        useDeferredStart = HybridSpiDepsApi.isAudioRecording();
        HybridSpiDepsApi.addAudioRecordListener(audioRecordListener);
        lifecycle = activity.getLifecycle();
        lifecycle.addObserver(lifecycleObserver = new LifecycleListener() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // On destroy, detaches both the lifecycle observer and the audio listener, so
                // neither outlives the activity.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this);
                    HybridSpiDepsApi.removeAudioRecordListener(audioRecordListener);
                }
            }
        });
    }

    @Override
    public void release() {
        HybridSpiDepsApi.removeAudioRecordListener(audioRecordListener);
        // Unregisters the same two listeners as ON_DESTROY, then drops the references before the
        // base release.
        lifecycle.removeObserver(lifecycleObserver);
        lifecycle = null;
        lifecycleObserver = null;
        super.release();
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // Resumes only if this object stopped the recording; clearing the flag first means one
        // resume is requested per deferred request.
        if (pendingStart) {
            pendingStart = false;
            HybridSpiDepsApi.requestAudioRecordResume();
        }
    }

    @Override
    public void handleRequest(JSONObject params) {
        // While recording, stop it first and perform the request once the recording has stopped.
        if (useDeferredStart) {
            pendingStart = true;
            // The task is stored before the stop is requested, so a stop event delivered during
            // that call still finds it.
            pendingTask = new DeferredStartTask(params);
            HybridSpiDepsApi.requestAudioRecordStop();
        } else {
            super.handleRequest(params);
        }
    }

    public interface LifecycleListener extends LifecycleEventObserver {
    }

    public class DeferredStartTask implements Runnable {
        public JSONObject params;

        public DeferredStartTask(JSONObject params) {
            this.params = params;
        }

        @Override
        public void run() {
           // Calls the base performRequest rather than handleRequest, so this class's recording
           // check is not applied again.
           CustomerServiceSupportImpl.super.performRequest(params);
        }
    }
}
