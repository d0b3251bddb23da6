package com.didichuxing.pkg.download.core

import java.util.concurrent.atomic.AtomicBoolean

/** Whether an update check (and its downloads) is running; one runs at a time. */
class DownloadTaskHandler {
    private val running = AtomicBoolean(false)

    /** Marks a check as started; false when one is running already. */
    fun start(): Boolean = running.compareAndSet(false, true)

    fun isRunning(): Boolean = running.get()

    fun onFinish() {
        running.set(false)
    }
}
