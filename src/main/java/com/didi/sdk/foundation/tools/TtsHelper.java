package com.didi.sdk.foundation.tools;

import com.didi.sdk.business.api.TtsApi;

/**
 * Speech of the app's prompts through {@link TtsApi}.
 */
public final class TtsHelper {

    private TtsHelper() {
    }

    /** Stops what is being spoken. */
    public static void stopTts() {
        TtsApi.getInstance().stop();
    }
}
