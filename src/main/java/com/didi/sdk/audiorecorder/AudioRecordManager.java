package com.didi.sdk.audiorecorder;

/**
 * 行程录音的开关：服务中的录音开始后，语音助手等才可取用录音数据
 */
public final class AudioRecordManager {

    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    private AudioRecordManager() {
    }

    public boolean startRecord() {
        return AudioRecorder.getInstance().start();
    }

    public void stopRecord() {
        AudioRecorder.getInstance().stop();
    }

    public boolean isRecording() {
        return AudioRecorder.getInstance().isRecording();
    }
}
