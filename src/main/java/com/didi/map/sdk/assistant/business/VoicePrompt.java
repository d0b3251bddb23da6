package com.didi.map.sdk.assistant.business;

/** A prompt the assistant plays: a text to speak or a clip (path); it may cut off what is playing. */
public class VoicePrompt extends AssistantMessage {

    private boolean forceInterrupt;

    public VoicePrompt(int type, String text, String path, String eventId) {
        super(type, text, path, eventId);
    }

    public void setForceInterrupt(boolean forceInterrupt) {
        this.forceInterrupt = forceInterrupt;
    }

    public boolean isForceInterrupt() {
        return forceInterrupt;
    }
}
