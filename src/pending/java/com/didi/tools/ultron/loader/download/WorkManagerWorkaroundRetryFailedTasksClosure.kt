/*
 * Re-downloads every task in WorkManagerWorkaround.failedTasks one after another and puts back
 * only those that fail again.
 */
package com.didi.tools.ultron.loader.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e_2
import kotlinx.coroutines.withContext
import logging.Logger

internal class WorkManagerWorkaroundRetryFailedTasksClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.getInstance().log(
            WorkManagerWorkaround.logTag,
            "Retry failed tasks"
        )
        // Snapshotting then clearing lets failures be re-added to failedTasks during the loop
        // without being retried in this same pass.
        val tasksToRetry = WorkManagerWorkaround.failedTasks.toList()
        WorkManagerWorkaround.failedTasks.clear()
        tasksToRetry.forEach { task ->
            withContext(e_2.hundredtwentytwovlosrb()) {
                // A task that fails again is queued for the next retry.
                if (TaskDownloader.downloadTask(task).isFailure) {
                    WorkManagerWorkaround.failedTasks.add(task)
                }
            }
        }
    }
}
