/*
 * Builds a single-thread executor whose tasks run strictly one after another, in submission order,
 * on a normal-priority "kf-sequence" thread, with uncaught exceptions reported to Omega.
 */
package com.didi.sdk.tools.utils

import com.didichuxing.omega.sdk.Omega
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object SequenceExecutorFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        // No rejection handler is given, so submitting after shutdown throws
        // RejectedExecutionException; otherwise the queue is unbounded.
        return Executors.newSingleThreadExecutor {
            createSequenceThread(it)
        }
    }

    private fun createSequenceThread(runnable: Runnable) : Thread {
        val thread = Thread(runnable, "kf-sequence" + ThreadUtils.sequenceThreadCounter().getAndIncrement())
        thread.priority = Thread.NORM_PRIORITY
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e-> reportSequenceError(t, e)}
        return thread
    }

    private fun reportSequenceError(thread : Thread, e : Throwable) {
        Omega.trackError("kf-sequence", e)
    }
}
