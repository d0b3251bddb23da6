package com.didi.drn.download.pkg.impl

import android.os.SystemClock
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.FileDownloader
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.DownloadLogger
import com.didi.drn.download.pkg.utils.DownloadPathUtils
import com.didi.drn.download.pkg.utils.deletePath
import com.didi.drn.download.pkg.utils.getSuffix
import com.didi.drn.download.pkg.utils.incrementCounter
import com.didi.drn.download.pkg.utils.trackBundleManagerDownload
import java.io.File

class DownloadChain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        // An empty bundleName, downloadUrl or md5 stops the chain before any download, with
        // MissParams.
        if (chainRequest.downloadModel.name.isEmpty() || chainRequest.downloadModel.url.isEmpty() || chainRequest.downloadModel.md5.isEmpty()) {
            return buildResult {
                state = BundleDownloadState.MissParams.code
                message = "bundleName，downloadUrl，md5等参数缺失"
            }
        }
        // without a context nothing is downloaded and the chain reports a failed download
        val context = chainRequest.context
        if (context != null) {
            //下载bundle
            val destinationPath = "${DownloadPathUtils.getDRNBundlesPath(context)}/temp"
            val file = File(destinationPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            val suffixName = getSuffix(chainRequest.downloadModel.url)
            DownloadLogger.debug("suffixName = $suffixName")
            //下载多次bundle文件不能重名
            val zipFileName = "${chainRequest.downloadModel.name}@${chainRequest.downloadModel.version}_${incrementCounter()}.$suffixName"
            // The start time is taken just before the download so trackDownload measures only that
            // call.
            val start = SystemClock.uptimeMillis()
            val downloadFile = FileDownloader.downloadFile(chainRequest.downloadModel.url, destinationPath, zipFileName)
            trackBundleManagerDownload(downloadFile, start)
            DownloadLogger.debug("downloadFile = $downloadFile, url = ${chainRequest.downloadModel.url}")

            // These fields are set before the next link runs so it can find the downloaded zip
            // under the temp directory.
            chainRequest.rootDir = DownloadPathUtils.getDRNBundlesPath(context)
            chainRequest.destinationPath = destinationPath
            chainRequest.zipFileName = zipFileName
            chainRequest.suffixName = suffixName

            if (downloadFile) {
                // The zip is deleted once the next link returns, so later links must finish
                // reading it before they return. A null next link, or a null result from it, falls
                // through to the failure result below.
                getNext()?.handle(chainRequest)?.let {
                    deleteFile(chainRequest)
                    return it
                }
            }
        }
        // Reached when there is no context, the download failed, or no later link produced a
        // result. The temp file is removed and the chain reports DownloadFailed.
        deleteFile(chainRequest)
        DownloadLogger.error("DownloadError, 下载失败, url = ${chainRequest.downloadModel.url}")
        return buildResult {
            state = BundleDownloadState.DownloadFailed.code
            message = "下载失败, url = ${chainRequest.downloadModel.url}"
        }
    }

    private fun deleteFile(chainRequest: ChainRequest) {
        deletePath("${chainRequest.destinationPath}/${chainRequest.zipFileName}")
    }

}
