package com.didi.sdk.business.api;

/**
 * Voice prompts as the business pages start and stop them, spoken by the TTS engine ({@link TtsApi}).
 */
public class TtsServiceProvider {

    private static final TtsServiceProvider INSTANCE = new TtsServiceProvider();

    public static TtsServiceProvider getInstance() {
        return INSTANCE;
    }

    /** @return the prompt's id, -1 when nothing is spoken */
    public int speak(String text, int priority) {
        return TtsApi.getInstance().speak(text, priority);
    }

    /** Stops the prompt; the engine speaks one prompt at a time, so this stops what it speaks. */
    public void stop(int taskId) {
        if (taskId != -1) {
            TtsApi.getInstance().stop();
        }
    }
}
