/*
 * Empties the shared `failedTasks` list, then retries each task one at a time on the IO
 * dispatcher.
 */
package com.didi.tools.ultron.loader.download

import com.didi.tools.ultron.loader.download.WorkManagerWorkaround.TAG
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround.failedTasks
import com.logging.core.api.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RetryFailedTasksAction {

    suspend operator fun invoke() {
        Logger.getInstance().info(TAG, "Retry failed tasks")

        // The copy comes first, so tasks that fail again are added to the cleared list, not the
        // one being looped over.
        val tasks = ArrayList(failedTasks)
        failedTasks.clear()

        tasks.forEach { withContext(Dispatchers.IO) { RetryTaskAction(it)() } }
    }
}
