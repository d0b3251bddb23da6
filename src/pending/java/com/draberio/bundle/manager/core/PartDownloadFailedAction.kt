/*
 * Fills a result when some bundle downloads fail: it sets the partial-failure status and adds a
 * fixed note, and it leaves the payload unset.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.model.BundleResult
import com.draberio.bundle.manager.model.DRNBundleResult

internal class PartDownloadFailedAction(private val response: BundleResult) : (DRNBundleResult) -> Unit {
    override fun invoke(result: DRNBundleResult) {
        result.status = GetBundleStatus.PartDownloadFailed.value()
        result.message = response.message + ", 部分bundle都下载失败"
    }
}
