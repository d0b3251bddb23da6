package com.ralterix.dfbasesdk.hundredtwentytwourldfbox;

import android.opengl.EGLContext;
import android.os.SystemClock;

import java.io.IOException;

import encoder.VideoFileEncoder;

/**
 * The video track: draws the camera texture (shared from the view's GL context) into the encoder, one frame for
 * each draw while the recording runs, at most frameRate frames a second, at width x height with scaleFactor bits a pixel.
 */
public class FrameRenderer extends MediaEncoder {

    private final int width, height;
    private EGLContext sharedContext;
    private int textureId;
    private long lastFrameNs = -1;

    public FrameRenderer(Mp4Recorder recorder, Callback callback, int width, int height) {
        super(recorder, callback);
        this.width = Math.max(2, width / 2 * 2);
        this.height = Math.max(2, height / 2 * 2);
    }

    @Override
    protected void onPrepare() throws IOException {
        VideoFileEncoder out = recorder.output();
        if (out == null) {
            throw new IOException("recorder not prepared");
        }
        int fps = Math.max(1, RecordingController.frameRate);
        out.setVideoFormat(width, height, fps, Math.round(width * height * fps * RecordingController.scaleFactor));
    }

    /** Called on the view's GL thread: the context and texture the frames are drawn from. */
    public void init(EGLContext context, int textureId) {
        this.sharedContext = context;
        this.textureId = textureId;
    }

    /** One frame of the texture with its texture matrix and model-view-projection matrix. */
    public void draw(float[] texMatrix, float[] mvpMatrix) {
        VideoFileEncoder out = recorder.output();
        if (!capturing || out == null) {
            return;
        }
        long now = SystemClock.elapsedRealtimeNanos();
        long minGap = 1_000_000_000L / Math.max(1, RecordingController.frameRate);
        if (lastFrameNs >= 0 && now - lastFrameNs < minGap) {
            return;
        }
        lastFrameNs = now;
        try {
            out.encodeFrame(textureId, texMatrix, mvpMatrix, now);
        } catch (IOException e) {
            if (callback != null) {
                callback.onError("encode failed, " + e);
            }
        }
    }

    /** Pushes the frames drawn so far to the file. */
    public void flush() {
        VideoFileEncoder out = recorder.output();
        if (out == null) {
            return;
        }
        try {
            out.flush();
        } catch (IOException e) {
            if (callback != null) {
                callback.onError("flush failed, " + e);
            }
        }
    }

    @Override
    protected void onStop() {
        flush();
    }
}
