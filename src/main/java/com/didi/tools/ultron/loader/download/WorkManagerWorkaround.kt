/*
 * Queues download tasks in an unbounded channel and drains them one at a time through
 * DownloadTasks.download once the network tracker reports a disconnected or connecting state.
 * Failed tasks are held in a synchronized list and put back into the channel when the network
 * reports a validated connection. init registers this object as the network listener, so no state
 * callbacks arrive, and nothing is drained, before it runs.
 */
package com.didi.tools.ultron.loader.download

import android.content.Context
import android.util.Log
import androidx.work.WorkManager
import com.didi.tools.ultron.loader.download.DownloadTasks.TaskItem
import com.didi.tools.ultron.loader.download.NetworkStateTracker.NetworkState
import com.logging.util.tag.TagFormatter
import java.net.HttpURLConnection
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object WorkManagerWorkaround : NetworkStateTracker.StateListener<NetworkState> {

    private val TAG = TagFormatter.format("WorkManagerWorkaround")

    /**
     * With unlimited capacity, send never suspends, so callers only wait for their coroutine to be
     * scheduled.
     */
    private val pendingTaskQueue = Channel<TaskItem>(Channel.UNLIMITED)

    private val failedTasks =
        Collections.synchronizedList(ArrayList<TaskItem>())

    /**
     * Ensures that only the first disconnected or connecting event starts the consumer loop. The
     * flag is never reset, so later events of that kind do nothing.
     */
    private var useWorkaround: Boolean = false

    private lateinit var workManager: WorkManager

    private lateinit var networkCheckUrl: String

    internal fun initialize(context: Context, workManager: WorkManager, networkCheckUrl: String) =
        init(context, workManager, networkCheckUrl)

    fun enqueueAll(tasks: List<TaskItem>) = downloadIfNeed(tasks)

    internal fun init(context: Context, workManager: WorkManager, networkCheckUrl: String) {
        this.workManager = workManager
        this.networkCheckUrl = networkCheckUrl
        try {
            NetworkStateTracker(context).registerListener(this)
        } catch (t: Exception) {
            // failures while registering the listener are ignored
        }
    }

    override fun onStateChanged(state: NetworkState?) {
        if (state == null) return
        GlobalScope.launch {
            // A validated connection only requeues failures and does not start draining, so queued
            // tasks wait until a DISCONNECTED or CONNECTION state has been seen once.
            if (state == NetworkState.CONNECTED_NETWORK_VALIDATED) {
                retryFailedTasks()
            } else if (state == NetworkState.DISCONNECTED
                || state == NetworkState.CONNECTION
            ) {
                startWorkaroundDownload()
            }
        }
    }

    private fun retryFailedTasks() = GlobalScope.launch {
        // The actor handles the single null sent below. Under the list's lock it copies and clears
        // the failed tasks, then requeues each one and cancels itself.
        actor<Any?>(Dispatchers.IO, 2) {
            consumeEach {
                val tasks = synchronized(failedTasks) {
                    ArrayList(failedTasks).also { failedTasks.clear() }
                }
                tasks.forEach {
                    pendingTaskQueue.send(it)
                }
                cancel()
            }
        }.send(null)
    }

    private fun startWorkaroundDownload() = GlobalScope.launch {
        if (useWorkaround) return@launch
        useWorkaround = true
        // The channel is never closed, so this loop suspends while the channel is empty and never
        // finishes.
        for (task in pendingTaskQueue) {
            // getOrThrow turns a failed Result into an exception, so both thrown errors and
            // failure results reach onFailure.
            runCatching { DownloadTasks.download(task).getOrThrow() }
                .onFailure {
                    Log.w(TAG, "workaround download failed", it)
                    // Failed tasks stay in this list until retryFailedTasks takes them out and
                    // requeues them.
                    failedTasks.add(task)
                }
        }
    }

    fun downloadIfNeed(tasks: List<TaskItem>) = GlobalScope.launch {
        for (task in tasks) {
            pendingTaskQueue.send(task)
        }
    }

    private suspend fun recheckNetworkValidated(): Boolean {
        return withContext(Dispatchers.IO) {
            val connection = java.net.URL(networkCheckUrl).openConnection()
            (connection as? HttpURLConnection)?.requestMethod = "HEAD"
            (connection as? HttpURLConnection)?.instanceFollowRedirects = true
            runCatching {
                connection.connect()
                // Yields true only when the HEAD response's Location header equals the check URL.
                // A missing or different header, or a connection error, yields false.
                val redirect = connection.getHeaderField("Location") ?: return@withContext false
                if (networkCheckUrl == redirect) {
                    (connection as? HttpURLConnection)?.disconnect()
                    return@withContext true
                }
            }
            false
        }
    }
}
