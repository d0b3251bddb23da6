package com.didi.sdk.business.api;

/**
 * Speaks texts of the business pages through the app's speech (TtsApi).
 */
public class VoiceApi {

    private static final VoiceApi INSTANCE = new VoiceApi();

    public static VoiceApi get() {
        return INSTANCE;
    }

    /** Speaks text with the priority; returns the speech's id, or -1 when nothing is spoken. */
    public int play(String text, int priority) {
        return TtsApi.getInstance().speak(text, priority);
    }
}
