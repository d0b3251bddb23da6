package com.didi.sdk.business.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The voice prompt player's contract: prompt priorities and the listener told how a prompt went.
 */
public final class VoicePlayer {

    /** Normal prompt. */
    public static final int PRIORITY_NORMAL = 2;
    /** Urgent prompt. */
    public static final int PRIORITY_URGENT = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({1, PRIORITY_NORMAL, PRIORITY_URGENT})
    public @interface Priority {
    }

    /** Told whether a prompt started or could not be played. */
    public interface Listener {
        void onStart();

        /** @param code -1 when the prompt was not played */
        void onError(int code);
    }

    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /** Queues the items (raw sound ids and texts) in order; returns how many were handed on. */
    public int play(java.util.List<Object> items, @Priority int priority) {
        for (Object item : items) {
            PlayTaskManager.getInstance().play(item, priority);
        }
        return items.size();
    }
}
