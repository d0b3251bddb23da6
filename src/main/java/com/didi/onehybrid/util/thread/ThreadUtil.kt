package com.didi.onehybrid.util.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Background executor and main-thread helpers of the web container.
 */
object ThreadUtil {

    private val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "fusion-worker").apply { isDaemon = true }
    }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }

    @JvmStatic
    fun execute(task: () -> Unit) {
        executor.execute(task)
    }

    @JvmStatic
    fun runOnUiThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    @JvmStatic
    fun assertOnUiThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Expected to run on the UI thread" }
    }
}
