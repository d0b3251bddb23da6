package com.draberio.bundle.manager.transform

import com.didi.drn.download.pkg.model.DownloadModel
import com.draberio.bundle.manager.model.BundleInfo
import com.draberio.bundle.manager.model.DRNBundleResult

internal fun BundleInfo.transToDownloadModel(): DownloadModel {
    // Copies the six fields one to one without checking them.
    val downloadModel = DownloadModel()
    downloadModel.name = name
    downloadModel.version = version
    downloadModel.url = url
    downloadModel.md5 = md5
    downloadModel.size = size
    downloadModel.extras = extras
    return downloadModel
}

/**
 * Builds a fresh result with the given block and hands it to this callback.
 */
internal fun ((DRNBundleResult) -> Unit).result(result: DRNBundleResult.() -> Unit) {
    val drnBundleResult = DRNBundleResult()
    result.invoke(drnBundleResult)
    // The callback runs only after the block has finished filling in the result.
    invoke(drnBundleResult)
}

internal fun BundleInfo.toDownloadBundle(): DownloadModel = transToDownloadModel()

internal fun ((DRNBundleResult) -> Unit).withResult(result: DRNBundleResult.() -> Unit) = result(result)
