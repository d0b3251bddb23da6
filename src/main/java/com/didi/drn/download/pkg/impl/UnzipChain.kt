/*
 * Unzips a downloaded bundle archive into a folder keyed by bundle name and version, then either
 * passes the request to the next chain step or reports the result itself. A failed unzip ends the
 * chain with UnzipFailed, and the url is included for tracing.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.DownloadLogger
import com.didi.drn.download.pkg.utils.unzip

class UnzipChain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        val bundleName = chainRequest.msgTracker.bundleName
        // The target path keeps a trailing slash; for example, basePath "/data", bundle "home" and
        // version "3" give "/data/home/3/".
        val unzipPath = "${chainRequest.basePath}/$bundleName/${chainRequest.msgTracker.version}/"
        //解压
        val aesZipFilePath = "${chainRequest.zipDir}/${chainRequest.zipFileName}"
        DownloadLogger.d("aesZipFilePath = $aesZipFilePath")
        val isUnzipSuccess = unzip(aesZipFilePath, unzipPath)
        DownloadLogger.d("isUnzipSuccess = $isUnzipSuccess, bundleName = $bundleName")
        // Returning here means no later chain step runs after a failed unzip.
        if (!isUnzipSuccess) {
            DownloadLogger.e("解压失败，bundleName = $bundleName, url = ${chainRequest.msgTracker.url}")
            return buildResult {
                state = BundleDownloadState.UnzipFailed.code
                message = "zip解压失败, bundleName = $bundleName, url = ${chainRequest.msgTracker.url}"
            }
        }
        // The next chain's result is returned as it is; success is reported only at the end of the chain
        next?.let { return it.handle(chainRequest) }
        // This Success result is reached only when this step has no next.
        return buildResult {
            state = BundleDownloadState.Success.code
            message = "bundle下载并解压成功, bundleName = $bundleName, url = ${chainRequest.msgTracker.url}"
        }
    }

}
