package com.didi.sdk.business.api;

/**
 * Voice prompts of the business pages, spoken through the TTS engine.
 */
public class VoiceManager {

    /** Priority of a prompt spoken without one. */
    public static final int PRIORITY_NORMAL = 1;

    private static final VoiceManager INSTANCE = new VoiceManager();

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public int speak(String text) {
        return speakWithPriority(text, PRIORITY_NORMAL);
    }

    public int speakWithPriority(String text, int priority) {
        if (text == null || text.isEmpty()) {
            return -1;
        }
        return TtsApi.getInstance().speak(text, priority);
    }
}
