package com.didi.tools.ultron.loader.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e_2
import kotlinx.coroutines.withContext
import logging.LoggerProvider

/**
 * Takes pending tasks off the queue one at a time and handles each of them on the dispatcher.
 */
internal class WorkManagerWorkaroundStartWorkaroundDownloadClosure : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LoggerProvider.getNotNullLogger().log(WorkManagerWorkaround.tag, "Start workaround download")
        while (true) {
            // The loop never exits by itself; it ends only when receive() throws, such as on
            // cancellation of the scope or a closed queue.
            val task = WorkManagerWorkaround.getPendingTaskQueue().receive()
            // Each task runs to completion before the next is received, so tasks are handled
            // strictly one at a time in queue order.
            withContext(e_2.hundredtwentytwovlosrb(), WorkManagerWorkaroundStartWorkaroundDownloadClosure1x1(task))
        }
    }

}
