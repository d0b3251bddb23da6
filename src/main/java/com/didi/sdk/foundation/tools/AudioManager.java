package com.didi.sdk.foundation.tools;

import com.didi.sdk.business.api.PlayTaskManager;

/**
 * The app's sound prompts (raw sounds and texts queued on {@link PlayTaskManager}).
 */
public final class AudioManager {

    private static final AudioManager INSTANCE = new AudioManager();

    private AudioManager() {
    }

    public static AudioManager getInstance() {
        return INSTANCE;
    }

    /** Stops the prompt playing and drops the queued ones. */
    public void stopPlaying() {
        PlayTaskManager.getInstance().stopAll();
    }
}
