/*
 * Downloads one task and records it in WorkManagerWorkaround.failedTasks on failure so a later
 * retry pass picks it up.
 */
package com.didi.tools.ultron.loader.download

import kotlinx.coroutines.CoroutineScope

internal class WorkManagerWorkaroundStartWorkaroundDownloadClosure1x1(
    private val task: TaskDownloader.TaskItem
) : suspend (CoroutineScope) -> Result<Boolean> {
    override suspend fun invoke(scope: CoroutineScope): Result<Boolean> {
        // The download Result is returned unchanged.
        return TaskDownloader.downloadTask(task).also { result ->
            if (result.isFailure) {
                WorkManagerWorkaround.failedTasks.add(task)
            }
        }
    }
}
