package com.didi.map.sdk.assistant.business;

/** Called when a voice prompt has been played. */
public interface PlayDoneListener {
    void playDone();
}
