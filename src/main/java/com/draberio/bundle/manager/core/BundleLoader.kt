package com.draberio.bundle.manager.core

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.utils.exceptionHandler
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.repo.BundleRepo
import com.draberio.bundle.manager.transform.BundleLogger
import com.draberio.bundle.manager.transform.result
import com.draberio.bundle.manager.transform.transToDownloadModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Finds a bundle: a version held on this device is read from its meta.json; otherwise the bundle
 * service names the version to use, which is downloaded, checked and unpacked first. The callback
 * runs on an IO thread.
 */
internal object BundleLoader {

    /**
     * @param version the version wanted, empty for the newest held (or the one the service names)
     * @param needCheckUpdate after answering from a held version, ask the service for a newer one
     */
    fun loadBundle(
        bundleName: String,
        version: String,
        needCheckUpdate: Boolean,
        callback: (DRNBundleResult) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            val localVersion = if (version.isEmpty()) {
                BundleStore.latestVersion(bundleName)
            } else if (BundleStore.containsBundle(bundleName, version)) {
                version
            } else {
                ""
            }
            if (localVersion.isNotEmpty()) {
                deliverMeta(bundleName, localVersion, "获取本地bundle包", callback)
                if (needCheckUpdate) {
                    DRNUpdater.checkUpdateSingleBundle(bundleName)
                }
                return@launch
            }
            downloadBundle(bundleName, version, callback)
        }
    }

    private suspend fun downloadBundle(
        bundleName: String,
        version: String,
        callback: (DRNBundleResult) -> Unit
    ) {
        val response = try {
            BundleRepo().requestSingleBundle(bundleName, version)
        } catch (e: Exception) {
            BundleLogger.error("single query of $bundleName failed: $e")
            null
        }
        val bundle = response?.data
        if (response == null || response.code != 0 || bundle == null || bundle.name.isEmpty()) {
            callback.result(SingleQueryApiFailedAction(response))
            return
        }
        val download = try {
            BundleDownloadManager.download(DRNBundleManager.context, bundle.transToDownloadModel()).await()
        } catch (e: Exception) {
            BundleLogger.error("download of $bundle failed: $e")
            null
        }
        if (download == null || !download.isSuccess()) {
            callback.result {
                status = GetBundleStatus.DownloadFailed.value()
                message = "bundle下载失败, ${download?.message}"
            }
            return
        }
        deliverMeta(bundle.name, bundle.version, "bundle下载成功", callback)
    }

    private fun deliverMeta(
        bundleName: String,
        version: String,
        successMessage: String,
        callback: (DRNBundleResult) -> Unit
    ) {
        val meta = MetaParser.getBundleListResult(bundleName, version)
        if (meta == null) {
            callback.result {
                status = GetBundleStatus.MetaFailed.value()
                message = "meta.json解析失败, $bundleName@$version"
            }
            return
        }
        callback.result {
            status = GetBundleStatus.Success.value()
            message = successMessage
            result = meta
        }
    }
}
