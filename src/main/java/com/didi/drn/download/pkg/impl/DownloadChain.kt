/*
 * Downloads a bundle archive into a temp folder under the bundle root, records where it landed on
 * the shared ChainRequest, and passes that request to the next link. The temp file is deleted once
 * the next link returns or after any failure, so later links must finish with it inside their own
 * handle call. A missing name, URL or md5 returns a MissParams result before anything touches
 * disk.
 */
package com.didi.drn.download.pkg.impl

import android.os.SystemClock
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.BundleDownloader
import com.didi.drn.download.pkg.Downloader
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.DownloadLogger
import com.didi.drn.download.pkg.utils.deletePath
import com.didi.drn.download.pkg.utils.getSuffix
import com.didi.drn.download.pkg.utils.nextCounter
import com.didi.drn.download.pkg.utils.trackDownload
import java.io.File

class DownloadChain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        if (chainRequest.msgTracker.bundleName.isEmpty() || chainRequest.msgTracker.downloadUrl.isEmpty() || chainRequest.msgTracker.md5.isEmpty()) {
            return buildResult {
                state = BundleDownloadState.MissParams.code
                msg = "bundleName，downloadUrl，md5等参数缺失"
            }
        }
        // without a context nothing is downloaded and the chain reports a failed download
        val context = chainRequest.context
        if (context != null) {
            //下载bundle
            val destinationPath = "${BundleDownloader.rootDir(context)}/temp"
            val file = File(destinationPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            val suffixName = getSuffix(chainRequest.msgTracker.downloadUrl)
            DownloadLogger.debug("suffixName = $suffixName")
            //下载多次bundle文件不能重名
            val zipFileName = "${chainRequest.msgTracker.bundleName}@${chainRequest.msgTracker.version}_${nextCounter()}.$suffixName"
            // Uptime is taken just before the download so trackDownload can measure its duration.
            val start = SystemClock.uptimeMillis()
            val downloadFile = Downloader.download(chainRequest.msgTracker.downloadUrl, destinationPath, zipFileName)
            trackDownload(downloadFile, start)
            DownloadLogger.debug("downloadFile = $downloadFile, url = ${chainRequest.msgTracker.downloadUrl}")

            // These fields are set even when the download failed, so deleteFile can remove a
            // partial file, and next links read them to find the archive.
            chainRequest.rootDir = BundleDownloader.rootDir(context)
            chainRequest.destinationPath = destinationPath
            chainRequest.zipFileName = zipFileName
            chainRequest.suffixName = suffixName

            if (downloadFile) {
                // If there is no next link, or it returns null, a successful download still ends
                // in the DownloadFailed result below.
                next?.handle(chainRequest)?.let {
                    deleteFile(chainRequest)
                    return it
                }
            }
        }
        deleteFile(chainRequest)
        DownloadLogger.error("DownloadError, 下载失败, url = ${chainRequest.msgTracker.downloadUrl}")
        return buildResult {
            state = BundleDownloadState.DownloadFailed.code
            msg = "下载失败, url = ${chainRequest.msgTracker.downloadUrl}"
        }
    }

    /**
     * The path relies on destinationPath and zipFileName having been set on the request first.
     */
    private fun deleteFile(chainRequest: ChainRequest) {
        deletePath("${chainRequest.destinationPath}/${chainRequest.zipFileName}")
    }

}
