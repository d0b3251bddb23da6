/*
 * Wraps a no-argument callback as a TimerTask, so each run logs, then invokes it.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.util.Logger
import java.util.TimerTask

internal class PollingTask(private val callback: () -> Unit) : TimerTask() {

    override fun run() {
        Logger.info("batch bundle start polling..")
        callback.invoke()
    }
}
