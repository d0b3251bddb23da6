package com.didi.sdk.business.audiorecorder.recorder.worker;

/**
 * The recording module's worker: the recording itself runs in the in-process recorder
 * ({@link com.didi.sdk.audiorecorder.AudioRecordManager}); the helper names this class in its
 * start-up log.
 */
public final class RecordWorker {

    private RecordWorker() {
    }
}
