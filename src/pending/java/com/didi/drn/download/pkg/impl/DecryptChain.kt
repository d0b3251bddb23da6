/*
 * Decrypts the downloaded file into an "aes_"-prefixed copy beside it, then hands the request, now
 * pointing at that copy, to the next chain and returns that chain's result. When decryption fails,
 * a DecryptFailed result carrying the download URL is returned.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.DownloadLogger
import com.didi.drn.download.pkg.utils.FileCrypto
import com.didi.drn.download.pkg.utils.FileUtils
import java.io.File

class DecryptChain : AbsDownloadChain() {
    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        // The input is dirPath/fileName and the output stays in the same directory, so "b.zip"
        // decrypts to "dir/aes_b.zip".
        val inputFile = File("${chainRequest.dirPath}/${chainRequest.fileName}")
        val aesFileName = "aes_${chainRequest.fileName}"
        val outputFilePath = "${chainRequest.dirPath}/$aesFileName"
        val outputFile = File(outputFilePath)
        val success = FileCrypto.decryptFile(inputFile, outputFile)
        DownloadLogger.log("aes解密 $success, url = ${chainRequest.msgTracker.url}")
        if (success) {
            // Later chains read fileName, so they open the decrypted copy instead of the original.
            chainRequest.fileName = aesFileName
            next?.let {
                val handle = it.handle(chainRequest)
                // The decrypted copy is only needed by the next chain
                FileUtils.delete(outputFilePath)
                return handle
            }
        }

        return result {
            state = BundleDownloadState.DecryptFailed.state()
            message = "解密失败， downloadURL=${chainRequest.msgTracker.url}"
        }
    }
}
