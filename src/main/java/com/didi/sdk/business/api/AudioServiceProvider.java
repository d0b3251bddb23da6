package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Speaks short texts for the app's screens through the TTS play queue.
 */
public final class AudioServiceProvider {

    /** Same priority the home screen gives its spoken reminders. */
    private static final int PRIORITY = 3;

    private static final AudioServiceProvider INSTANCE = new AudioServiceProvider();

    private AudioServiceProvider() {
    }

    public static AudioServiceProvider getInstance() {
        return INSTANCE;
    }

    public void playText(Context context, String text) {
        PlayTaskManager.getInstance().play(text, PRIORITY);
    }
}
