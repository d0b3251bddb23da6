package com.didi.map.sdk.assistant.ui;

/** A scene in which the voice assistant listens for its wake words (e.g. a better-route offer). */
public class WakeScene {
    public final String name;
    public final boolean prompt;

    public WakeScene(String name, boolean prompt) {
        this.name = name;
        this.prompt = prompt;
    }

    /** Whether the assistant says a prompt when the scene starts. */
    public boolean needPrompt() {
        return prompt;
    }
}
