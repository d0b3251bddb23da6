package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.transform.BundleLogger
import com.draberio.bundle.manager.transform.getForeBackInterval
import com.draberio.bundle.manager.transform.getPollingInterval

/** The start's settings: the Apollo intervals the batch polling runs with. */
internal object BundleConfigLoader {
    fun loadConfig() {
        BundleLogger.info("bundle manager config: polling ${getPollingInterval()} ms, fore-back ${getForeBackInterval()} ms")
    }
}

/** The start's batch query: the versions it recommends are downloaded before the polling begins. */
internal class BundleFetcher {
    suspend fun fetchBundles() {
        try {
            BatchProcessor.downloadBundle(BatchBundleFetcher.fetch())
        } catch (e: Exception) {
            BundleLogger.error("fetchBundles failed: $e")
        }
    }
}

/** The intervals of the Apollo toggle named (the DRN init toggle), in milliseconds. */
internal fun String.getForeBackInterval(): Long = com.draberio.bundle.manager.transform.getForeBackInterval()

internal fun String.getPollingInterval(): Long = com.draberio.bundle.manager.transform.getPollingInterval()
