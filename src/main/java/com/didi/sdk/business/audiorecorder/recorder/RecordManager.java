package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.audiorecorder.AudioRecordManager;

/**
 * Starts and stops the microphone recording of the serving order through the in-process
 * recorder ({@link AudioRecordManager}).
 */
public class RecordManager {

    public boolean start() {
        return AudioRecordManager.getInstance().startRecord();
    }

    public void stop() {
        AudioRecordManager.getInstance().stopRecord();
    }

    public boolean isRecording() {
        return AudioRecordManager.getInstance().isRecording();
    }
}
