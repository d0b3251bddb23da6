/*
 * Adapts the AbsVoiceBridge contract onto a KefuVoiceBridge: each overridden method forwards
 * straight to that delegate, and the delegate's listener relays upload, local-finish and event
 * notifications to the Callback given to the constructor. The delegate is the only state this
 * class adds.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import org.json.JSONObject;

public class DefaultVoiceBridge extends AbsVoiceBridge {

    private final com.didi.kefu.KefuVoiceBridge kefuBridge;

    /**
     * Package-private, so instances come from this package or through a subclass such as
     * VoiceHybridBridge.
     */
    DefaultVoiceBridge(AbsVoiceBridge.Callback callback,
                    Activity activity) {
        super(callback, activity);
        // The anonymous listener uses the constructor's callback parameter, the same object the
        // superclass stores, so results reach whoever created the bridge.
        this.kefuBridge = new com.didi.kefu.KefuVoiceBridge(
                new com.didi.kefu.KefuVoiceListener() {
            @Override
            public void onUploadFinish(JSONObject jsonObj) {
                callback.onUploadFinish(jsonObj);
            }

            @Override
            public void onLocalFinish(JSONObject jsonObj) {
                callback.onLocalFinish(jsonObj);
            }

            @Override
            public void onEvent(String event) {
                callback.onEvent(event);
            }
        }, activity);
    }

    @Override
    public void sendMessage(JSONObject jsonObj) {
        kefuBridge.sendMessage(jsonObj);
    }

    @Override
    public void start() {
        kefuBridge.start();
    }

    @Override
    public void stop() {
        kefuBridge.stop();
    }

    @Override
    public void handleMessage(JSONObject jsonObj) {
        kefuBridge.handleMessage(jsonObj);
    }

    @Override
    public void onResume() {
        kefuBridge.onResume();
    }

    @Override
    public void onDestroy() {
        kefuBridge.onDestroy();
    }
}
