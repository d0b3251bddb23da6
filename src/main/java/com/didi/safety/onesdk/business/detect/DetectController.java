package com.didi.safety.onesdk.business.detect;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.didi.safety.onesdk.PreviewCallbackManager;
import com.didi.safety.onesdk.PreviewCallbackStatus;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.step.Step;

import java.io.ByteArrayOutputStream;

/**
 * Runs a detect stage's recording: checks the microphone, records the steps' seconds of 16-bit mono
 * PCM, measures the level of each interval and hands the result to the presenter on the main thread.
 */
public class DetectController {
    private final DetectPresenter presenter;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private Thread recorder;

    DetectController(DetectPresenter presenter) {
        this.presenter = presenter;
    }

    /** Starts detection: the page switches to recording, start is enabled once the microphone can be opened. */
    public void startDetect() {
        PreviewCallbackManager.getInstance().setStatus(PreviewCallbackStatus.CALLBACK_RUNNING);
        presenter.onDetectStart();
        AbsDetectView view = presenter.getDetectView();
        view.showAudioView();
        view.setContentText(presenter.config.contentText);
        if (ContextCompat.checkSelfPermission(presenter.activity, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            presenter.finishWithCode(ResultCode.PERMISSION_DENIED, "no microphone permission");
            return;
        }
        AudioRecord probe = newRecord();
        boolean ready = probe != null && probe.getState() == AudioRecord.STATE_INITIALIZED;
        if (probe != null) {
            probe.release();
        }
        if (!ready) {
            presenter.finishWithCode(ResultCode.PERMISSION_DENIED, "microphone unavailable");
            return;
        }
        view.setStartEnabled(true);
    }

    private AudioRecord newRecord() {
        int rate = presenter.config.sampleRate;
        int min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            return new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, rate / 5 * 2));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Seconds the steps record in all. */
    int totalSeconds() {
        int seconds = 0;
        for (Step step : presenter.getSteps()) {
            seconds += step.durationSeconds;
        }
        return seconds;
    }

    /** Records the steps' duration on a worker thread; the countdown follows the samples read. */
    public synchronized void startRecord() {
        if (running) {
            return;
        }
        running = true;
        final DetectConfig config = presenter.config;
        final int seconds = totalSeconds();
        final AbsDetectView view = presenter.getDetectView();
        main.post(() -> view.showDowntime(seconds));
        recorder = new Thread(() -> {
            DetectResult result = record(config, seconds, view);
            if (result != null) {
                main.post(() -> {
                    if (running) {
                        running = false;
                        presenter.onDetectResult(result);
                    }
                });
            }
        }, "onesdk-audio-record");
        recorder.setDaemon(true);
        recorder.start();
    }

    private DetectResult record(DetectConfig config, int seconds, AbsDetectView view) {
        AudioRecord record = newRecord();
        if (record == null || record.getState() != AudioRecord.STATE_INITIALIZED) {
            main.post(() -> {
                running = false;
                presenter.finishWithCode(ResultCode.PERMISSION_DENIED, "microphone unavailable");
            });
            return null;
        }
        int rate = config.sampleRate;
        int intervalSamples = Math.max(1, rate * config.volumeCheckIntervalMs / 1000);
        long total = (long) rate * seconds;
        short[] buffer = new short[intervalSamples];
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        DetectResult result = new DetectResult();
        result.sampleRate = rate;
        long read = 0;
        long nextSecond = rate;
        try {
            record.startRecording();
            while (read < total && running && PreviewCallbackManager.getInstance().acceptsFrames()) {
                int n = record.read(buffer, 0, (int) Math.min(buffer.length, total - read));
                if (n <= 0) {
                    main.post(() -> {
                        if (running) {
                            running = false;
                            presenter.finishWithCode(ResultCode.PERMISSION_DENIED, "microphone unavailable");
                        }
                    });
                    break;
                }
                double sum = 0;
                for (int i = 0; i < n; i++) {
                    sum += (double) buffer[i] * buffer[i];
                    pcm.write(buffer[i] & 0xff);
                    pcm.write((buffer[i] >> 8) & 0xff);
                }
                double rms = Math.sqrt(sum / n);
                double level = rms <= 0 ? 0 : 20 * Math.log10(rms / 32768.0) + 90;
                result.totalIntervals++;
                if (level >= config.volumeCheckDecibel) {
                    result.spokenIntervals++;
                }
                read += n;
                while (read >= nextSecond) {
                    final int left = (int) ((total - nextSecond) / rate);
                    main.post(() -> view.showDowntime(left));
                    nextSecond += rate;
                }
            }
        } finally {
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
            }
            record.release();
        }
        if (read < total) {
            return null;
        }
        result.pcm = pcm.toByteArray();
        result.volumePassed = result.spokenProportion() >= config.volumeCheckProportion;
        return result;
    }

    /** Stops a recording under way; what it read is dropped. */
    public synchronized void stopDetect() {
        running = false;
        presenter.getDetectView().dismissDialog();
    }

    public void pauseDetect() {
        stopDetect();
    }

    /** Ends detection for good: nothing more is taken from the microphone. */
    public void finishDetect() {
        stopDetect();
        PreviewCallbackManager.getInstance().setStatus(PreviewCallbackStatus.CALLBACK_NONE);
    }

    public boolean isRecording() {
        return running;
    }
}
