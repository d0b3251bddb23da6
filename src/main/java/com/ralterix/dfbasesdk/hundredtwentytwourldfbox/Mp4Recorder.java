package com.ralterix.dfbasesdk.hundredtwentytwourldfbox;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import encoder.VideoFileEncoder;

/**
 * Records one video file (in the app's cache, named by time, with the given extension) from the encoders that
 * join it: prepare, start, stop, then finish hands back the file.
 */
public class Mp4Recorder implements Recorder {

    private final String outputPath;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    private VideoFileEncoder output;
    private RecordListener listener;
    private volatile boolean recording;

    public Mp4Recorder(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "dfrecord");
        dir.mkdirs();
        outputPath = new File(dir, "record_" + System.currentTimeMillis() + extension).getAbsolutePath();
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    /** The file the frames go to (for the video encoder). */
    synchronized VideoFileEncoder output() {
        return output;
    }

    public synchronized void prepare() throws IOException {
        output = new VideoFileEncoder(outputPath);
        for (MediaEncoder e : encoders) {
            e.prepare();
        }
    }

    @Override
    public String getOutputPath() {
        return outputPath;
    }

    @Override
    public synchronized void start() {
        for (MediaEncoder e : encoders) {
            e.startCapturing();
        }
        recording = true;
    }

    @Override
    public void stop() {
        recording = false;
        for (MediaEncoder e : new ArrayList<>(encoders)) {
            e.stopCapturing();
        }
    }

    /** Stops if still running and closes the file; its path, or null when nothing was recorded. */
    public String finish() {
        stop();
        VideoFileEncoder out;
        synchronized (this) {
            out = output;
            output = null;
        }
        if (out == null) {
            return null;
        }
        try {
            out.close();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError("finish failed, " + e);
            }
            return null;
        }
        return out.getFrameCount() > 0 ? outputPath : null;
    }

    @Override
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }
}
