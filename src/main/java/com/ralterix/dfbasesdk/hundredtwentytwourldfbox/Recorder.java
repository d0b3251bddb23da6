/*
 * Contract for a startable, stoppable recorder exposing its output path, listener and recording
 * state.
 */
package com.ralterix.dfbasesdk.hundredtwentytwourldfbox;

public interface Recorder {
    String getOutputPath();

    void start();

    void stop();

    void setListener(RecordListener listener);

    boolean isRecording();
}
