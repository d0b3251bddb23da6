/*
 * Resolves a named bundle and reports the outcome through a callback. Bundles not stored locally
 * go straight to the downloader. For local bundles, meta.json is parsed, and only unloaded
 * dependencies found in it trigger a download. When nothing is missing, the callback gets the
 * local result at once, and an update check may follow. The callback is held weakly, so
 * notifications here are skipped once it has been collected.
 */
package com.draberio.bundle.manager.core

import com.didi.drn.download.pkg.PathConfig
import com.draberio.bundle.manager.BundleManager
import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.transform.notifyCallback
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

suspend fun CoroutineScope.loadBundle(
    callback: (DRNBundleResult) -> Unit,
    bundleName: String,
    version: String,
    needCheckUpdate: Boolean
) {
    val weakCallback = WeakReference(callback)
    // 非本地bundle包，下载
    if (!BundleStore.isLocalBundle(bundleName)) {
        // A bundle that is not local is downloaded with the requested version argument.
        BundleLoader.downloadBundle(bundleName, version, weakCallback)
        return
    }
    var bundleVersion = version
    // The version must be known before the path is built, since it is a directory level: bundle
    // "home" at version "1.2" reads <root>/home/1.2/meta.json.
    if (bundleVersion.isEmpty()) {
        bundleVersion = BundleStore.latestVersion(bundleName)
    }
    val metaFilePath = "${PathConfig.rootPath(BundleManager.paramsHolder.context())}/$bundleName/$bundleVersion/meta.json"
    val mainMeta = MetaParser.parse(metaFilePath)
    if (mainMeta == null) {
        weakCallback.get()?.notifyCallback {
            this.status = GetBundleStatus.MetaFailed.value()
            this.message = "meta.json解析失败"
        }
        return
    }
    val unLoadBundleDependencyMap = BundleLoader.buildUnloadDependencyMap(mainMeta)
    // 无依赖，不用下载
    if (unLoadBundleDependencyMap.isEmpty()) {
        weakCallback.get()?.notifyCallback {
            this.status = GetBundleStatus.Success.value()
            this.message = "获取本地bundle包"
            this.result = MetaParser.fromBundle(bundleName, bundleVersion)
        }
        // 检测更新
        if (needCheckUpdate) {
            BundleUpdater.checkUpdate(bundleName)
        }
        return
    }
    // Unlike the non-local branch, this passes the resolved version and the missing dependencies
    // to the downloader.
    BundleLoader.downloadBundle(bundleName, bundleVersion, weakCallback, unLoadBundleDependencyMap)
}
