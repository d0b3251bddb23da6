package com.didi.sdk.keyreport.supply.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/**
 * The report card's voice message: one tap starts recording, the next stops it; a recorded
 * message plays on a tap and stops on the next. Status: 0 idle, 1 recording, 2 recorded,
 * 3 playing, 4 played (stopped). The microphone is the device's (MediaRecorder).
 */
public class VoiceRecorder {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RECORDING = 1;
    public static final int STATUS_RECORDED = 2;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_PLAY_STOPPED = 4;

    public static final int ERROR_RECORD = 1;
    public static final int ERROR_PLAY = 2;

    public interface RecorderListener {
        /** The recorder is started, or a recorded message starts playing. */
        void onRecordStart();

        /** The recording ended, time ms long. */
        void onRecordProgress(long time);

        void onRecordStop();

        void onError(int errorTag, String errorWarning, Exception e);

        /** The microphone is live: the recording's countdown runs from here. */
        void onPlayStart();

        void onPlayStop();
    }

    private final Context context;
    private final RecorderListener listener;
    private int status = STATUS_IDLE;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private File voiceFile;
    private long recordStartedAt;
    private long recordedMillis;

    public VoiceRecorder(Context context, RecorderListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public String getState() {
        switch (status) {
            case STATUS_RECORDING: return "recording";
            case STATUS_RECORDED: return "recorded";
            case STATUS_PLAYING: return "playing";
            case STATUS_PLAY_STOPPED: return "played";
            default: return "idle";
        }
    }

    public boolean isRecording() {
        return status == STATUS_RECORDING;
    }

    public int getRecordedSeconds() {
        return (int) ((recordedMillis + 500) / 1000);
    }

    /** The recorded message's file, null until a recording ended. */
    public String getVoiceFilePath() {
        return status >= STATUS_RECORDED && voiceFile != null ? voiceFile.getAbsolutePath() : null;
    }

    /** Takes the next step; false when it could not (the recorder or player failed). */
    public boolean processVoiceFlow() {
        switch (status) {
            case STATUS_IDLE:
                return startRecording();
            case STATUS_RECORDING:
                stopRecording();
                return true;
            case STATUS_RECORDED:
            case STATUS_PLAY_STOPPED:
                return startPlaying();
            case STATUS_PLAYING:
                stopPlaying();
                return true;
            default:
                return false;
        }
    }

    private boolean startRecording() {
        voiceFile = new File(context.getCacheDir(), "report_voice_" + System.currentTimeMillis() + ".aac");
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(voiceFile.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            voiceFile = null;
            status = STATUS_IDLE;
            listener.onError(ERROR_RECORD, "record failed", e);
            return false;
        }
        recorder = r;
        recordStartedAt = SystemClock.elapsedRealtime();
        status = STATUS_RECORDING;
        listener.onRecordStart();
        listener.onPlayStart();
        return true;
    }

    private void stopRecording() {
        recordedMillis = SystemClock.elapsedRealtime() - recordStartedAt;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: nothing was recorded
            releaseRecorder();
            deleteFile();
            status = STATUS_IDLE;
            listener.onError(ERROR_RECORD, "nothing recorded", e);
            return;
        }
        releaseRecorder();
        status = STATUS_RECORDED;
        listener.onRecordProgress(recordedMillis);
        listener.onRecordStop();
    }

    private boolean startPlaying() {
        MediaPlayer p = new MediaPlayer();
        try {
            p.setDataSource(voiceFile.getAbsolutePath());
            p.setOnCompletionListener(mp -> stopPlaying());
            p.prepare();
            p.start();
        } catch (Exception e) {
            p.release();
            listener.onError(ERROR_PLAY, "play failed", e);
            return false;
        }
        player = p;
        status = STATUS_PLAYING;
        listener.onRecordStart();
        return true;
    }

    private void stopPlaying() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // already completed
            }
            player.release();
            player = null;
        }
        if (status == STATUS_PLAYING) {
            status = STATUS_PLAY_STOPPED;
            listener.onPlayStop();
        }
    }

    /**
     * Back to idle: a running recording or playback stops; deleteFile drops the recorded file;
     * notify tells the listener (onRecordStop).
     */
    public void resetVoice(boolean deleteFile, boolean notify) {
        if (status == STATUS_RECORDING && recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing recorded yet
            }
        }
        releaseRecorder();
        if (player != null) {
            player.release();
            player = null;
        }
        if (deleteFile) {
            deleteFile();
        }
        recordedMillis = 0;
        status = STATUS_IDLE;
        if (notify) {
            listener.onRecordStop();
        }
    }

    /** Frees the recorder and the player; a recorded file stays for the report. */
    public void release() {
        if (status == STATUS_RECORDING && recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing recorded yet
            }
        }
        releaseRecorder();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void deleteFile() {
        if (voiceFile != null) {
            voiceFile.delete();
            voiceFile = null;
        }
    }
}
