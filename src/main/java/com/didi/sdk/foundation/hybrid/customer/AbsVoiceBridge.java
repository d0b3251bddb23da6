/*
 * Base type for voice bridges: subclasses implement message sending, start and stop, and lifecycle
 * hooks, and report upload results, local results and events through the Callback kept in a final
 * field.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import org.json.JSONObject;

public abstract class AbsVoiceBridge {

    public interface Callback {
        void onUploadFinish(JSONObject result);

        void onEvent(String event);

        void onLocalFinish(JSONObject result);
    }

    /**
     * Set once in the constructor; subclasses deliver every result through it.
     */
    protected final Callback callback;

    protected AbsVoiceBridge(Callback jsCallback,
                                Activity activity) {
        this.callback = jsCallback;
    }

    public abstract void sendMessage(JSONObject jsonObj);

    public abstract void start();

    public abstract void stop();

    public abstract void handleMessage(JSONObject jsonObj);

    public abstract void onResume();

    public abstract void onDestroy();

}
