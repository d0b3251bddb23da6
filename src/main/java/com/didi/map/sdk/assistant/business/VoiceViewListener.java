package com.didi.map.sdk.assistant.business;

import voiceengine.PlayDoneCallback;

/** A page that shows the assistant: told of wake-ups and of the microphone, and asked what tracking needs. */
public interface VoiceViewListener {

    void onWakeUp(boolean wakeUp, PlayDoneCallback playDoneCallback);

    void onMultiTurnFinish();

    void setAudioForbidden(boolean forbidden);

    void setAudioForbiddenInCall(boolean forbidden);

    String getSessionType();

    String getDriverId();

    String getSource();
}
