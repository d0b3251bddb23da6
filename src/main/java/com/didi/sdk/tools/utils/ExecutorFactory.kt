/*
 * Builds a general-purpose pool whose threads run at maximum priority and report uncaught
 * exceptions to Omega under "kf-executor". Tasks first fill the cpuCount()+1 core threads, then
 * wait in a queue of up to 128, and only then add threads toward maxPoolSize(). Extra threads idle
 * for one second are retired, and anything beyond the queue and the thread limit is rejected.
 */
package com.didi.sdk.tools.utils

import com.didichuxing.omega.sdk.Omega
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object ExecutorFactory : () -> ThreadPoolExecutor {
    override fun invoke(): ThreadPoolExecutor {
        // maxPoolSize() must be at least cpuCount()+1, or this constructor throws
        // IllegalArgumentException.
        return ThreadPoolExecutor(
            ThreadUtils.cpuCount() + 1,
            ThreadUtils.maxPoolSize(),
            1L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(128),
                {createExecutorThread(it)},
            {runnable, executor -> runTask(runnable, executor)}
        )
    }

    private fun createExecutorThread(runnable: Runnable) : Thread {
        val thread = Thread(runnable, "kf-executor" + ThreadUtils.executorThreadCounter().getAndIncrement())
        thread.priority = Thread.MAX_PRIORITY
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e-> reportExecutorError(t, e)}
        return thread
    }

    private fun reportExecutorError(t:Thread, e : Throwable) {
        Omega.trackError("kf-executor", e)
    }

    // Rejected tasks run on the submitting thread
    private fun runTask(runnable: Runnable, executor: ThreadPoolExecutor) {
        // The executor argument is ignored, so tasks rejected after shutdown also run here.
        runnable.run()
    }
}
