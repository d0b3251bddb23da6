package com.didi.sdk.business.api;

/**
 * Speaks texts through the {@link Engine} registered in {@link ServiceHub} (the app's speech
 * engine). Without an engine nothing is spoken and speak returns -1.
 */
public class TtsApi {

    /** A text-to-speech engine. */
    public interface Engine {
        /** Speaks text; returns an id for the utterance, -1 when it was refused. */
        int speak(String text, int priority);

        void stop();
    }

    private static final TtsApi INSTANCE = new TtsApi();

    protected TtsApi() {
    }

    public static TtsApi getInstance() {
        return INSTANCE;
    }

    public static TtsApi get() {
        return INSTANCE;
    }

    public int speak(String text, int priority) {
        Engine e = ServiceHub.getInstance().get(Engine.class);
        if (e == null || text == null || text.trim().isEmpty()) {
            return -1;
        }
        return e.speak(text, priority);
    }

    public void stop() {
        Engine e = ServiceHub.getInstance().get(Engine.class);
        if (e != null) {
            e.stop();
        }
    }
}
