package com.didichuxing.bigdata.dp.locsdk.common.utils;

/** A named worker thread the location SDK's Kotlin parts post their work to. */
public interface IThreadDispatcher {
    void post(Runnable task);

    void postDelayed(Runnable task, long delayMillis);

    /** Same as {@link #post}: the task runs on the dispatcher's thread. */
    void execute(Runnable task);

    void stop();
}
