/*
 * Makes the default bridge aware of audio recording: a message given to handleMessage while
 * recording is active is held and sent once the record listener sees a pause or stop. The listener
 * keeps isRecording current and runs the held send task. It is registered in the constructor and
 * unregistered either by a lifecycle observer on activity destruction or by onDestroy. onResume
 * restarts recording that handleMessage paused.
 */
package com.didi.sdk.foundation.hybrid.customer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.json.JSONObject;

public final class VoiceHybridBridge extends DefaultVoiceBridge {
    interface DestroyObserver extends LifecycleEventObserver {
    }

    private DestroyObserver destroyObserver;
    private Lifecycle lifecycle;
    private boolean hasPendingMessage;

    public VoiceHybridBridge(AbsVoiceBridge.Callback callback, FragmentActivity activity) {
        super(callback, activity);
        // Field initializers run after super() returns, so recordListener and isRecording are
        // already set at this point.
        HybridSpiDepsApi.addAudioRecordListener(recordListener);
        lifecycle = activity.getLifecycle();
        // Unregisters the record listener when the activity is destroyed, separately from
        // onDestroy; the observer also detaches itself.
        lifecycle.addObserver(destroyObserver = new DestroyObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    VoiceHybridBridge.this.lifecycle.removeObserver(this);
                    HybridSpiDepsApi.removeAudioRecordListener(recordListener);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        HybridSpiDepsApi.removeAudioRecordListener(recordListener);
        // Removes the observer so a later ON_DESTROY does not unregister the listener a second
        // time.
        lifecycle.removeObserver(destroyObserver);
        lifecycle = null;
        destroyObserver = null;
        super.onDestroy();
    }

    @Override
    public void handleMessage(JSONObject jsonObj) {
        // While audio is being recorded, the message is sent once recording stops.
        if (isRecording) {
            // Holds the message as a task and pauses recording; the listener's pause or stop
            // handler then sends it. A second call before that replaces the held message.
            hasPendingMessage = true;
            pendingRunnable = new PendingSendTask(jsonObj);
            HybridSpiDepsApi.pauseAudioRecord();
        } else {
            super.handleMessage(jsonObj);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a pause that handleMessage started; the flag is cleared first so later
        // resumes leave recording alone.
        if (hasPendingMessage) {
            hasPendingMessage = false;
            HybridSpiDepsApi.resumeAudioRecord();
        }
    }

    private final HybridSpiDepsApi.AudioRecordListener recordListener = new HybridSpiDepsApi.AudioRecordListener() {
        @Override
        public void onAudioRecordStart() {
            isRecording = true;
        }

        @Override
        public void onAudioRecordPause() {
            // A pause is treated like a stop, so the held message is sent while recording is
            // paused.
            onAudioRecordStop();
        }

        @Override
        public void onAudioRecordResume() {
            // Resuming marks recording active again, so new messages are held once more.
            onAudioRecordStart();
        }

        @Override
        public void onAudioRecordStop() {
            isRecording = false;
            if (pendingRunnable != null) {
                // Cleared before it runs, so each held message is sent only once.
                Runnable task = pendingRunnable;
                pendingRunnable = null;
                task.run();
            }
        }
    };

    /**
     * Sends through the inherited sendMessage rather than handleMessage, so the message cannot be
     * held again.
     */
    private class PendingSendTask implements Runnable {
        JSONObject message;

        PendingSendTask(JSONObject message) {
            this.message = message;
        }

        @Override
        public void run() {
            VoiceHybridBridge.super.sendMessage(message);
        }
    }

    private Runnable pendingRunnable;
    /**
     * Read once at construction, so a recording already running then causes messages to be held.
     */
    private boolean isRecording = HybridSpiDepsApi.isAudioRecording();
}
