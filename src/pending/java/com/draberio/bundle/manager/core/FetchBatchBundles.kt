/*
 * Requests the registered batch bundles on a background coroutine, one group at a time, and passes
 * each successful group's bundles to processBatch.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.model.BatchBundleData
import com.draberio.bundle.manager.repo.BundleRepo
import com.draberio.bundle.manager.util.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal fun fetchBatchBundles() {
    GlobalScope.launch {
        // 每组5个bundle批量请求
        for (bundles in BundleRegistry.batchBundles().chunked(5)) {
            val response = BundleRepo().requestSingle(bundles)
            Logger.debug("batch 接口response = $response")
            // A null response or a nonzero code stops the whole loop, so later groups are never
            // requested.
            if (response == null || response.code != 0) {
                return@launch
            }
            (response.data as BatchBundleData?)?.bundles?.let {
                processBatch(it)
            }
        }
    }
}
