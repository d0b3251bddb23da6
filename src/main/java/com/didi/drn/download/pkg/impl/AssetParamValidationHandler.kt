package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.DownloadLogger
import com.didi.drn.download.pkg.utils.DownloadPathUtils
import com.didi.drn.download.pkg.utils.incrementCounter
import java.io.File
import java.io.IOException

/**
 * The first step of an asset bundle: its name and zip (an asset of the app, named by the url,
 * "name@version.zip") must be given; the zip is copied to the temp folder where UnzipChain reads
 * it, and removed once the rest of the chain returns.
 */
class AssetParamValidationHandler : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        val context = chainRequest.context
        val model = chainRequest.downloadModel
        if (!chainRequest.isAssetBundle || chainRequest.name.isEmpty() || model.url.isEmpty() || context == null) {
            return buildResult {
                state = BundleDownloadState.MissParams.code
                message = "assetBundle 参数缺失, name = ${chainRequest.name}, url = ${model.url}"
            }
        }
        model.name = chainRequest.name
        model.version = File(model.url).name.substringAfter('@', "").substringBeforeLast('.')
        chainRequest.rootDir = DownloadPathUtils.getDRNBundlesPath(context)
        chainRequest.destinationPath = "${chainRequest.rootDir}/temp"
        chainRequest.zipFileName = "${model.name}@${model.version}_${incrementCounter()}.zip"
        val zip = File(chainRequest.destinationPath, chainRequest.zipFileName)
        try {
            zip.parentFile?.mkdirs()
            context.assets.open(model.url).use { input -> zip.outputStream().use { input.copyTo(it) } }
        } catch (e: IOException) {
            DownloadLogger.error("asset bundle 读取失败, url = ${model.url}")
            return buildResult {
                state = BundleDownloadState.DownloadFailed.code
                message = "assetBundle 读取失败, url = ${model.url}"
            }
        }
        try {
            return getNext()?.handle(chainRequest) ?: buildResult {
                state = BundleDownloadState.UnzipFailed.code
                message = "assetBundle 没有解压步骤, name = ${model.name}"
            }
        } finally {
            zip.delete()
        }
    }
}
