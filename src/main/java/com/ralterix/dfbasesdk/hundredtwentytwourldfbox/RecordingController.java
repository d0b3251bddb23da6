/*
 * Drives recording of GL-rendered frames to an MP4 file. startRecording builds an Mp4Recorder and
 * a FrameRenderer, then prepares and starts the recorder. When the encoder callback reports a
 * FrameRenderer prepared, it is initialized on the GL thread with that thread's current EGL
 * context and the saved texture. From then on, the render loop's drawFrame and flush calls reach
 * it. stopRecording stops the recorder, and finishRecording returns the output path and drops the
 * recorder.
 */
package com.ralterix.dfbasesdk.hundredtwentytwourldfbox;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

public class RecordingController {

    private Mp4Recorder recorder;
    /**
     * Static, so it is shared by every instance, and each constructor call replaces it.
     */
    public static float scaleFactor = 0.25f;
    public static int frameRate = 20;
    public RecordListener listener;
    private int width, height;
    private boolean portrait;
    private FrameRenderer renderer;
    private int textureId;
    private GLSurfaceView glSurfaceView;
    private final float[] orientationMatrix = new float[16];
    /**
     * Encoders report back here; a FrameRenderer is handed to setRenderer only once it is
     * prepared and taken away once it stops, so drawFrame is a no-op outside that span.
     */
    private final MediaEncoder.Callback encoderCallback = new MediaEncoder.Callback() {
        @Override
        public void onPrepared(MediaEncoder encoder) {
            if (encoder instanceof FrameRenderer){
                setRenderer((FrameRenderer) encoder);
            }
        }

        @Override
        public void onStopped(MediaEncoder encoder) {
            if (encoder instanceof FrameRenderer) {
                setRenderer(null);
            }
        }


        @Override
        public void onError(String msg) {
            if (listener != null) {
                listener.onError(msg);
            }
        }
    };
    private boolean recording = false;

    /**
     * For example, ow=1280, oh=720 and upend=true give width=720, height=1280.
     */
    public RecordingController(int ow, int oh, boolean upend, GLSurfaceView glSurfaceView, float outScale, int frameRate) {
        this.portrait = upend;

        // In portrait mode the output width and height are swapped
        if (!upend) {
            this.width = ow;
            this.height = oh;
        } else {
            this.width = oh;
            this.height = ow;
        }
        this.glSurfaceView = glSurfaceView;
        // Default transform used when no explicit matrix is supplied: rotate 270 degrees around Z
        Matrix.setIdentityM(orientationMatrix, 0);
        Matrix.rotateM(orientationMatrix, 0, 270f, 0f, 0f, 1f);
        this.scaleFactor = outScale;
        this.frameRate = frameRate;
    }

    /**
     * Applies the same swap rule, using the orientation fixed in the constructor; the new size
     * takes effect only at the next startRecording, where the FrameRenderer is built.
     */
    public void setSize(int ow, int oh) {
        if (!portrait) {
            this.width = ow;
            this.height = oh;
        } else {
            this.width = oh;
            this.height = ow;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording(Context _context, int textureId) {
        try {
            this.textureId = textureId;

            recorder = new Mp4Recorder(_context, ".mp4");

            // The instance is not kept here; the controller picks it up only when
            // encoderCallback's onPrepared receives it.
            new FrameRenderer(recorder, encoderCallback, width, height);
            recorder.prepare();
            recorder.start();

            // Stays false if prepare or start throws.
            recording = true;
        } catch (Exception e) {
            if (listener != null) {
                // A start failure reaches the listener twice, once here and once as onError
                // through encoderCallback.
                listener.onStartFailed("startRecording failed , " + Log.getStackTraceString(e));
            }
            if (encoderCallback != null) {
                encoderCallback.onError("startRecording failed , " + Log.getStackTraceString(e));
            }
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            // The recorder reference is kept so finishRecording can still fetch the output path.
            recording = false;
            recorder.stop();
        }
    }

    private void setRenderer(FrameRenderer renderer) {
        // Runs on the GL thread, so eglGetCurrentContext returns the context the frames are drawn
        // in.
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (glSurfaceView) {
                    // A null renderer (the encoder stopped) clears the reference, so drawFrame
                    // and flush become no-ops again.
                    if (renderer != null) {
                        renderer.init(EGL14.eglGetCurrentContext(), textureId);
                    }
                    RecordingController.this.renderer = renderer;
                }
            }
        });
    }

    public void drawFrame(float[] mtx, float[] mvp) {
        if (renderer != null) {
            renderer.draw(mtx, mvp);
        }
    }

    /**
     * Uses the default 270-degree Z rotation as the second matrix.
     */
    public void drawFrame(float[] mtx) {
        if (renderer != null) {
            renderer.draw(mtx, orientationMatrix);
        }
    }

    public void flush() {
        if (renderer != null) {
            renderer.flush();
        }
    }

    /**
     * Returns null if recording never started, and null on a second call because the recorder is
     * cleared.
     */
    public String finishRecording() {
        String path = null;
        if (recorder != null) {
            path = recorder.finish();
            recorder = null;
        }
        return path;
    }

    public RecordListener getListener() {
        return listener;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }
}
