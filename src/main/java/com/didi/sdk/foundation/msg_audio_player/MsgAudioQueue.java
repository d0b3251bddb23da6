package com.didi.sdk.foundation.msg_audio_player;

import java.util.ArrayDeque;
import java.util.Deque;

/** Audio URLs of messages waiting to be played, in order. */
public final class MsgAudioQueue {
    private static final MsgAudioQueue INSTANCE = new MsgAudioQueue();

    private final Deque<String> queue = new ArrayDeque<>();

    private MsgAudioQueue() {
    }

    public static MsgAudioQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String url) {
        if (url != null && !url.isEmpty()) {
            queue.addLast(url);
        }
    }

    /** Null when empty. */
    public synchronized String poll() {
        return queue.pollFirst();
    }

    public synchronized int size() {
        return queue.size();
    }

    public synchronized void clear() {
        queue.clear();
    }
}
