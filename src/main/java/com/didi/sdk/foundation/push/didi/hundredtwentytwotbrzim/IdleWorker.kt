/*
 * Runs a task on the main looper's idle moment, with a delayed backup post that runs it anyway if
 * no idle moment arrives within backupDelayTimeMs. start() first clears any earlier run through
 * stop(), then schedules the backup and registers the idle handler. Whichever fires first cancels
 * the other: the idle callback removes the backup post, and the backup removes the idle handler.
 */
package com.didi.sdk.foundation.push.didi.hundredtwentytwotbrzim

import android.os.Looper
import android.os.MessageQueue
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.tools.utils.ThreadUtils

class IdleWorker @JvmOverloads constructor(private val task: Task, private val backupDelayTimeMs: Long = BACKUP_EXECUTE_DELAY_TIME_MS) : MessageQueue.IdleHandler {

    companion object {

        /**
         * 没有触发的idle任务的兜底方案
         */
        private const val BACKUP_EXECUTE_DELAY_TIME_MS = 5000L
    }

    private var backUpRunnable: Runnable? = null

    fun start() {

        // Clearing first keeps a repeated start from leaving an older backup post pending or the
        // handler registered twice.
        stop()

        val runnable = Runnable {
            PushLogger.info("PushConnService -> ", "IdleWorker backup execute")
            Looper.getMainLooper().queue.removeIdleHandler(this)
            task.execute()
        }
        ThreadUtils.postDelayed(runnable, backupDelayTimeMs)
        backUpRunnable = runnable

        Looper.getMainLooper().queue.addIdleHandler(this)
    }

    fun stop() {

        backUpRunnable?.run {
            ThreadUtils.removeCallbacks(this)
        }

        Looper.getMainLooper().queue.removeIdleHandler(this)
    }

    override fun queueIdle(): Boolean {
        backUpRunnable?.run {
            ThreadUtils.removeCallbacks(this)
        }

        task.execute()

        // Returning false tells the queue to drop this handler after this call.
        return false
    }

    fun interface Task {
        fun execute()
    }

}
