/*
 * Fills a result once every bundle has downloaded: it sets the success status, adds a fixed note
 * to the response message, and builds the payload from the response.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.model.BundleResult
import com.draberio.bundle.manager.model.DRNBundleResult

internal class AllDownloadSucceededAction(private val response: BundleResult) : (DRNBundleResult) -> Unit {
    override fun invoke(result: DRNBundleResult) {
        result.status = GetBundleStatus.Success.value()
        result.message = response.message + ", 所有bundle都下载成功"
        result.result = MetaParser.fromBundle(response.message, response.bundles)
    }
}
