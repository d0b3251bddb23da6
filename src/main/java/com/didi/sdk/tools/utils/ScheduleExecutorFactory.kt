/*
 * Builds a scheduled pool of maxPoolSize() normal-priority "kf-schedule" threads, with uncaught
 * exceptions sent to Omega under that tag. Its delay queue is unbounded, so tasks are rejected
 * mainly after shutdown. Rejected tasks go to RejectedTaskRunner instead of throwing.
 */
package com.didi.sdk.tools.utils

import com.didichuxing.omega.sdk.Omega
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor

internal object ScheduleExecutorFactory: () -> ScheduledThreadPoolExecutor {
    override fun invoke(): ScheduledThreadPoolExecutor {
        // The pool does not grow past this core size, so maxPoolSize() caps how many scheduled
        // tasks run at once.
        return ScheduledThreadPoolExecutor(
            ThreadUtils.maxPoolSize(),
            { createScheduleThread(it)},
            { runnable, executor -> rejectScheduleTask(runnable, executor)}
        )
    }

    private fun createScheduleThread(runnable: Runnable) : Thread {
        val thread = Thread(runnable, "kf-schedule" + ThreadUtils.scheduleThreadCounter().getAndIncrement())
        thread.priority = Thread.NORM_PRIORITY
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e-> reportScheduleError(t, e)}
        return thread
    }

    private fun reportScheduleError(t:Thread, e:Throwable) {
        Omega.trackError("kf-schedule", e)
    }

    private fun rejectScheduleTask(runnable: Runnable, executor: ThreadPoolExecutor) {
        RejectedTaskRunner.run(runnable)
    }
}
