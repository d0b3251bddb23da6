package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.model.BatchBundleDetail
import com.draberio.bundle.manager.repo.BundleRepo
import com.draberio.bundle.manager.transform.BundleLogger

/**
 * Asks the bundle service, for the bundles held on this device, which versions to download.
 */
internal object BatchBundleFetcher {

    suspend fun fetch(): List<BatchBundleDetail> {
        val response = BundleRepo().requestBatchBundle(BundleStore.getBundleMetas())
        BundleLogger.debug("batch 接口response = $response")
        if (response == null || response.code != 0) {
            return emptyList()
        }
        return response.data?.bundles ?: emptyList()
    }
}
