package com.didi.map.sdk.assistant.ui;

/** A scene in which the voice assistant listens for its wake words (e.g. a better-route offer). */
public class WakeScene {
    public final String name;
    public final boolean prompt;
    /** The voice (speaker) of the scene; empty for the page's voice. */
    public final String voiceId;

    public WakeScene(String name, boolean prompt) {
        this(name, prompt, "");
    }

    public WakeScene(String name, boolean prompt, String voiceId) {
        this.name = name;
        this.prompt = prompt;
        this.voiceId = voiceId;
    }

    /** Whether the assistant says a prompt when the scene starts. */
    public boolean needPrompt() {
        return prompt;
    }

    public String getVoiceId() {
        return voiceId;
    }
}
