/*
 * Builds a one-thread, lowest-priority pool for I/O, so tasks run one at a time in submission
 * order. Up to 1024 tasks may wait. Anything rejected, by a full queue or a shut-down pool, goes
 * to RejectedTaskRunner, and uncaught exceptions are reported to Omega as "kf-io".
 */
package com.didi.sdk.tools.utils

import com.didichuxing.omega.sdk.Omega
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object IoExecutorFactory : () -> ThreadPoolExecutor {
    override fun invoke(): ThreadPoolExecutor {
        // Each call makes a fresh pool; core and max are both 1, so the zero keep-alive never
        // retires the thread.
        return ThreadPoolExecutor(
            1, 1,
            0L, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(1024),
            { createIoThread(it) },
            { runnable, executor -> rejectIoTask(runnable, executor) })
    }
    private fun createIoThread(runnable: Runnable) : Thread {
        val thread = Thread(runnable, "kf-io" + ThreadUtils.ioThreadCounter().getAndIncrement())
        thread.priority = Thread.MIN_PRIORITY
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e-> reportIoError(t, e)}
        return thread
    }

    private fun reportIoError(thread:Thread, e : Throwable) {
        Omega.trackError("kf-io", e)
    }

    private fun rejectIoTask(runnable: Runnable, executor: ThreadPoolExecutor) {
        RejectedTaskRunner.run(runnable)
    }
}
