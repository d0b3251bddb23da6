package com.ralterix.dfbasesdk.hundredtwentytwourldfbox;

import java.io.IOException;

/** One track's encoder of an {@link Mp4Recorder}: joins the recorder when made, reports its state through the callback. */
public abstract class MediaEncoder {

    /** Told when the encoder is ready for frames, when it stopped, and of errors. */
    public interface Callback {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);

        void onError(String msg);
    }

    protected final Mp4Recorder recorder;
    protected final Callback callback;
    protected volatile boolean capturing;

    protected MediaEncoder(Mp4Recorder recorder, Callback callback) {
        this.recorder = recorder;
        this.callback = callback;
        recorder.addEncoder(this);
    }

    void prepare() throws IOException {
        onPrepare();
        if (callback != null) {
            callback.onPrepared(this);
        }
    }

    void startCapturing() {
        capturing = true;
    }

    void stopCapturing() {
        if (!capturing) {
            return;
        }
        capturing = false;
        onStop();
        if (callback != null) {
            callback.onStopped(this);
        }
    }

    public boolean isCapturing() {
        return capturing;
    }

    protected abstract void onPrepare() throws IOException;

    protected abstract void onStop();
}
