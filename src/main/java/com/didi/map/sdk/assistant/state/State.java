package com.didi.map.sdk.assistant.state;

/** The voice engine's states, as VoiceManager asks them. */
public enum State {
    NONE,
    IDLE,
    READYTOLISTEN,
    LISTENING,
    SENTTEXT,
    BROADCASTRESULT,
    BACKGROUND
}
