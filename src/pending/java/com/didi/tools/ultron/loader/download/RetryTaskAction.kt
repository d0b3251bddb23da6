package com.didi.tools.ultron.loader.download

import com.didi.tools.ultron.loader.download.Downloader.TaskInfo
import com.didi.tools.ultron.loader.download.Downloader.download
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround.failedTasks

/**
 * A task is re-added on every failure, so it may be retried indefinitely.
 */
internal class RetryTaskAction(private val task: TaskInfo) {

    // A task that fails again goes back into the failed list
    operator fun invoke(): Result<Boolean> = download(task).onFailure {
        failedTasks.add(task)
    }

}
