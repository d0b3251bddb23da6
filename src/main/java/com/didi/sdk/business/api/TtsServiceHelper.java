package com.didi.sdk.business.api;

import java.util.Collections;

/**
 * Speaks a server-sent prompt through {@link TtsApi} and, when the prompt carries statistics, reports
 * that it was spoken.
 */
public final class TtsServiceHelper {

    private static final TtsServiceHelper INSTANCE = new TtsServiceHelper();

    private TtsServiceHelper() {
    }

    public static TtsServiceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param onSpoken runs once the engine took the text (may be null)
     * @param eventId  the statistics event of the prompt, empty for none
     * @param params   the statistics parameters sent with the event
     * @return the prompt's id, -1 when nothing is spoken
     */
    public int speak(String text, int priority, Runnable onSpoken, String eventId, String params) {
        int id = TtsApi.getInstance().speak(text, priority);
        if (id != -1) {
            if (onSpoken != null) {
                onSpoken.run();
            }
            trackPlayed(eventId, params);
        }
        return id;
    }

    static void trackPlayed(String eventId, String params) {
        if (eventId != null && !eventId.isEmpty()) {
            OmegaTracker.getInstance().trackEvent(eventId,
                    Collections.singletonMap("statis_params", params == null ? "" : params));
        }
    }
}
