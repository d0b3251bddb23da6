package com.didi.sdk.business.audiorecorder.recorder;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;

/**
 * Starts and stops the microphone recording of the serving order: through the audio record
 * service (a file uploaded when it stops) once the app registered it, else the in-process
 * recorder ({@link AudioRecordManager}) alone.
 */
public class RecordManager {

    public boolean start() {
        AudioRecordService service = AudioRecordService.getInstance();
        if (service.isInitialized()) {
            service.prepare();
            return service.isRecording();
        }
        return AudioRecordManager.getInstance().startRecord();
    }

    public void stop() {
        AudioRecordService service = AudioRecordService.getInstance();
        if (service.isInitialized()) {
            service.stop();
            return;
        }
        AudioRecordManager.getInstance().stopRecord();
    }

    public boolean isRecording() {
        AudioRecordService service = AudioRecordService.getInstance();
        return service.isInitialized() ? service.isRecording() : AudioRecordManager.getInstance().isRecording();
    }
}
