/*
 * Schedules repeated batch fetches of bundle details on one Timer and downloads every bundle each
 * fetch returns. backToForeground ignores its first call, then starts polling either at once or
 * after one polling interval, depending on how long ago the last fetch began. Starting a new
 * polling cancels the running timer first, so timer and lastBatchFetchTime are state shared by
 * every path. Each tick records the fetch time and launches a coroutine that fetches the details,
 * waits for all downloads, then notifies BatchDownloadMonitor.
 */
package com.draberio.bundle.manager.core

import android.os.SystemClock
import com.didi.drn.download.pkg.BundleDownloader
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.utils.coroutineExceptionHandler
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.model.BatchBundleDetail
import com.draberio.bundle.manager.model.BundleInfo
import com.draberio.bundle.manager.transform.APOLLO_DRN_INIT
import com.draberio.bundle.manager.transform.Logger
import com.draberio.bundle.manager.transform.toDownloadBundle
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

internal object BatchProcessor {

    /**
     * Uptime in milliseconds when the latest fetch began; 0 until the first tick runs.
     */
    private var lastBatchFetchTime = 0L
    private var timer: Timer? = null

    private var isFirstToForeground = true

    fun backToForeground() {
        if (isFirstToForeground) {
            isFirstToForeground = false
            Logger.info("首次启动应用前台，不处理")
            return
        }
        val foreBackInterval = APOLLO_DRN_INIT.getForeBackInterval()
        // Example: with an interval of 60000, a fetch at 100000 and a return at 130000, the gap of
        // 30000 is not greater, so polling waits one polling interval instead of fetching now.
        if (SystemClock.uptimeMillis() - lastBatchFetchTime > foreBackInterval) {
            Logger.info("后台切前台，批量请求开始执行")
            startPollingBatchFetch()
        } else {
            Logger.info("后台切前台，批量请求距上次请求时间小于间隔时间")
            // 距离上次调用时间不超过间隔时间，开启轮询
            val pollingInterval = APOLLO_DRN_INIT.getPollingInterval()
            Logger.info("后台切前台，批量请求 $pollingInterval ms 后开始轮询")
            // 延迟一个轮询间隔后轮询执行调用接口
            startPollingBatchFetch(pollingInterval)
        }
    }

    fun startPollingBatchFetch(delay: Long = 0L) {
        polling(delay) { fetchBatchBundles() }
    }

    fun stopPolling() {
        if (timer != null) {
            Logger.debug("batch bundle stop polling..")
            timer?.cancel()
            timer = null
        }
    }

    /** Polls the batch query from one interval on (the start has just fetched). */
    fun startPolling() {
        startPollingBatchFetch(APOLLO_DRN_INIT.getPollingInterval())
    }

    private fun polling(delay: Long, action: () -> Unit) {
        // A new polling replaces the running one, so one timer polls at a time.
        stopPolling()
        // The period is read at each start, so a changed polling interval applies only from the
        // next start.
        val period = APOLLO_DRN_INIT.getPollingInterval()
        timer = Timer().apply {
            scheduleAtFixedRate(timerTask { action() }, delay, period)
        }
    }

    private fun fetchBatchBundles() {
        // Set before the coroutine launches, so it marks when the fetch started, not when it
        // ended.
        lastBatchFetchTime = SystemClock.uptimeMillis()
        GlobalScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            downloadBundle(BatchBundleFetcher.fetch())
        }
    }

    suspend fun downloadBundle(bundleList: List<BatchBundleDetail>) {
        val taskList = ArrayList<Deferred<BundleDownloadResult>>()
        // Each detail adds its recommend bundle, if present, and every local bundle; all downloads
        // start at once and run together.
        bundleList.forEach { batchBundle ->
            val recommend = batchBundle.recommend
            if (recommend != null) {
                taskList.add(download(recommend))
            } else {
                Logger.info("downloadBundle, recommend 是空")
            }
            if (batchBundle.localBundleList.isNullOrEmpty()) {
                Logger.info("downloadBundle, localBundleList 是空")
            } else {
                batchBundle.localBundleList.forEach {
                    taskList.add(download(it))
                }
            }
        }
        // The monitor is notified only after every download has completed.
        taskList.awaitAll()
        BatchDownloadMonitor.onDownloadFinished()
    }

    /**
     * Returns the deferred without awaiting it, so the caller controls when it waits.
     */
    private fun download(bundleInfo: BundleInfo) : Deferred<BundleDownloadResult> {
        return BundleDownloader.download(
            DRNBundleManager.commonParams,
            bundleInfo.toDownloadBundle()
        )
    }

}
