// Stand-in for the alpha-face liveness SDK (com.didichuxing.sdk.alphaface): not served; a camera view that can record what it shows.
package com.didichuxing.sdk.alphaface.core;

public interface RecordableView {

    /** Sets the recorder up (enabled or not) for frames of width x height at bitsPerPixel and fps. */
    void setupRecorder(boolean enabled, int width, int height, boolean portrait, float bitsPerPixel, int fps);

    void startRecord();

    void stopRecord();

    /** The recorded file's path, or null when nothing was recorded. */
    String finishRecord();

    boolean isRecording();
}
