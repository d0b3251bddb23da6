/*
 * Checks one bundle for an update by asking BundleRepo for it, then hands the name and version
 * from the returned data to BundleLoader.loadBundle, whose outcome is only logged in its callback.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.repo.BundleRepo
import com.draberio.bundle.manager.transform.BundleLogger

object DRNUpdater {
    /**
     * 单个bundle的更新检查请求
     */
    suspend fun checkUpdateSingleBundle(bundleName: String) {
        val version = ""
        val bundleRepo = BundleRepo()
        val bundleUpdateResponse = bundleRepo.requestSingle(bundleName, version)
        // A null response and any non-zero code both end the check here, so nothing is loaded.
        if (bundleUpdateResponse == null || bundleUpdateResponse.code != 0) {
            BundleLogger.error("checkUpdateSingleBundle, fetch 接口response = null")
            return
        }
        val bundleResult = bundleUpdateResponse.data
        if (bundleResult != null) {
            val bundleName = bundleResult.name
            val versionServer = bundleResult.version

            // 异步更新，结果通过回调输出
            BundleLoader.loadBundle(bundleName, versionServer, false) { result ->
                BundleLogger.info("bundle异步更新结果，$result")
            }
        }
    }

}
