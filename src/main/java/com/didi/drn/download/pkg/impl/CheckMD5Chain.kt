/*
 * Checks the request's downloaded zip against the bundle's expected MD5 and logs the outcome with
 * the bundle URL. On a match the same request goes on to the next link of the download chain;
 * otherwise the chain ends here with an MD5 check failure result.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.DownloadLogger
import com.didi.drn.download.pkg.utils.checkMd5

class CheckMD5Chain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        val isCheckMD5Success = checkMd5(
            chainRequest.bundleDir,
            chainRequest.zipName,
            chainRequest.bundle.md5
        )
        DownloadLogger.log("isCheckMD5Success = $isCheckMD5Success, url = ${chainRequest.bundle.url}")
        // The result comes from the downstream link, so this link adds nothing to a successful
        // outcome.
        if (isCheckMD5Success) {
            next?.let {
                return it.handle(chainRequest)
            }
        }
        return buildResult {
            status = BundleDownloadState.MD5CheckFailed.code
            message = "MD5验证失败, url = ${chainRequest.bundle.url}"
        }
    }

}
