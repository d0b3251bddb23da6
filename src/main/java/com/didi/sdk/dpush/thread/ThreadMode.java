package com.didi.sdk.dpush.thread;

/** Where a push listener gets its messages. */
public enum ThreadMode {
    /** On the thread that received the message. */
    POSTING,
    /** On the main thread. */
    MAIN,
    /** One after the other on a background thread. */
    BACKGROUND,
    /** Each on a pool thread of its own. */
    ASYNC
}
