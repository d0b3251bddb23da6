/*
 * Passes camera preview frames to a Handler one at a time. setHandler arms one delivery, the next
 * frame is posted as a message whose object is the raw byte array, and setHandler must be called
 * again before the next one.
 */
package com.didi.sdk.foundation.qrscan.camera3;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class PreviewFrameDispatcher implements Camera.PreviewCallback {
    private static final String TAG = "hundredtwentytwoemcpvzgpa";
    private static final int cpuCount;

    private Handler handler;
    private int messageWhat;
    private int frameId;
    private long lastFrameTime;

    static {
        cpuCount = Runtime.getRuntime().availableProcessors();
    }

    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageWhat = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // the handler only receives a single frame
        Handler theHandler = handler;
        // Clearing the field before sending means each setHandler call delivers at most one frame,
        // and frames that arrive before the next call are only logged.
        handler = null;
        if (theHandler != null) {
            Message msg = theHandler.obtainMessage(messageWhat, data);
            msg.sendToTarget();
        } else {
            Log.w(TAG, "Got preview callback, but no handler for it");
        }
    }
}
