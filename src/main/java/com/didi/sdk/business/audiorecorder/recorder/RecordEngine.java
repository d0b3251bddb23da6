package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecorderManager;

/**
 * The recording engine's state: initialising while the record config loads, initialised after;
 * available once initialised with the microphone permission granted.
 */
public class RecordEngine {

    private volatile boolean initializing;
    private volatile boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isInitializing() {
        return initializing;
    }

    public void setInitializing() {
        initializing = true;
    }

    public void setInitialized() {
        initialized = true;
        initializing = false;
    }

    public boolean isAvailable() {
        return initialized && AudioRecorderManager.getInstance().isMicEnabled();
    }

    /** Stops the microphone; the audio record service keeps its file for the next start. */
    public void stop() {
        AudioRecordService service = AudioRecordService.getInstance();
        if (service.isInitialized()) {
            service.pauseRecord();
            return;
        }
        AudioRecordManager.getInstance().stopRecord();
    }
}
