package com.didi.sdk.foundation.core.audiorecorder.api;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * What one recording session needs: where files go, the audio format, how long a session may run
 * and whom it belongs to. Businesses extend it with their own fields.
 */
public class AudioRecordConfig {

    /** 16 kHz mono PCM, what the recorder and the speech engines take. */
    public static final int DEFAULT_SAMPLE_RATE = 16000;

    private File cacheDir;
    private int sampleRate = DEFAULT_SAMPLE_RATE;
    /** Longest recording in seconds; 0 means no limit. */
    private long maxDuration;
    private String phoneNumber = "";
    private String sessionId = "";
    private int sceneType;
    private int recordMode;
    private long sessionStartTime;

    public File getCacheDir() {
        return cacheDir;
    }

    public AudioRecordConfig setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public AudioRecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public AudioRecordConfig setMaxDuration(long maxDurationBySecond) {
        this.maxDuration = maxDurationBySecond;
        return this;
    }

    @NonNull
    public String getPhoneNumber() {
        return phoneNumber == null ? "" : phoneNumber;
    }

    public AudioRecordConfig setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @NonNull
    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public AudioRecordConfig setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public int getSceneType() {
        return sceneType;
    }

    public AudioRecordConfig setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public AudioRecordConfig setRecordMode(int recordMode) {
        this.recordMode = recordMode;
        return this;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public AudioRecordConfig setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
        return this;
    }

    @Override
    public String toString() {
        return "AudioRecordConfig{cacheDir=" + cacheDir + ", sampleRate=" + sampleRate
                + ", maxDuration=" + maxDuration + ", sessionId=" + sessionId
                + ", sceneType=" + sceneType + ", recordMode=" + recordMode + "}";
    }
}
