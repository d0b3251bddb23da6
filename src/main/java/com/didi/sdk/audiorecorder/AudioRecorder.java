package com.didi.sdk.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.didi.sdk.audiorecorder.helper.recorder.Supporter;
import com.didi.sdk.business.api.Logger2;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 麦克风录音：16k单声道16位PCM，按帧分发给注册的消费方
 */
public final class AudioRecorder implements Supporter.Pcm16kProvider {

    private static final String TAG = "AudioRecorder";
    public static final int SAMPLE_RATE = 16000;
    /** 每帧20ms */
    public static final int FRAME_BYTES = SAMPLE_RATE * 2 / 50;

    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private final CopyOnWriteArrayList<Supporter.Pcm16kConsumer> consumers = new CopyOnWriteArrayList<>();
    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean recording;

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    private AudioRecorder() {
    }

    /**
     * 准备麦克风，失败（无麦克风或无权限）时返回false
     */
    public synchronized boolean prepare() {
        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            return true;
        }
        try {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            int bufferSize = Math.max(minSize, FRAME_BYTES * 4);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                Logger2.getInstance().warn(TAG, "prepare failed: recorder not initialized");
                return false;
            }
            audioRecord = record;
            return true;
        } catch (Exception e) {
            Logger2.getInstance().error(TAG, "prepare failed", e);
            return false;
        }
    }

    /**
     * 开始录音；已在录音时不重复开始
     */
    public synchronized boolean start() {
        if (recording) {
            return true;
        }
        if (!prepare()) {
            return false;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Logger2.getInstance().error(TAG, "startRecording failed", e);
            return false;
        }
        recording = true;
        final AudioRecord record = audioRecord;
        recordThread = new Thread(() -> readLoop(record), "AudioRecorder");
        recordThread.start();
        return true;
    }

    public void stop() {
        Thread thread;
        AudioRecord record;
        synchronized (this) {
            if (!recording) {
                return;
            }
            recording = false;
            thread = recordThread;
            recordThread = null;
            record = audioRecord;
            audioRecord = null;
        }
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException ignored) {
                }
                record.release();
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public void addPcm16kConsumer(Supporter.Pcm16kConsumer consumer) {
        if (consumer != null && consumers.addIfAbsent(consumer)) {
            consumer.setPcm16kProvider(this);
        }
    }

    @Override
    public void removePcm16kConsumer(Supporter.Pcm16kConsumer consumer) {
        consumers.remove(consumer);
    }

    private void readLoop(AudioRecord record) {
        byte[] buffer = new byte[FRAME_BYTES];
        while (recording) {
            int read = record.read(buffer, 0, buffer.length);
            if (read <= 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            // Each consumer gets its own copy, since consumers may keep the frame.
            for (Supporter.Pcm16kConsumer consumer : consumers) {
                consumer.onPcm16kFeed(Arrays.copyOf(buffer, read), read);
            }
        }
    }
}
