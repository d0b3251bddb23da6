/*
 * Decrypts a bundle zip bundled in the app assets into a temporary asset folder under an
 * "aes_"-prefixed name. It then mutates the shared request in place, so every later chain link
 * reads the decrypted zip name and the bundles-directory paths. Once the downstream chain returns,
 * a temporary path built from the bundle and extract directories is deleted before the result is
 * passed back.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.BundleStorage
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.AssetBundleUtils
import com.didi.drn.download.pkg.utils.DownloadLogger
import com.didi.drn.download.pkg.utils.deleteFile

class AssetFileDecryptChain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        // With a null context no decryption is attempted, and the method falls through to the
        // DecryptFailed result.
        chainRequest.context?.let {  context ->
            val aesCompressedFileName = "aes_" + chainRequest.zipName
            val decryptRet = AssetBundleUtils.decryptAssetBundle(
                context,
                "DRNBundles/",
                chainRequest.zipName,
                "DRNBundles/temp/",
                aesCompressedFileName
            )
            DownloadLogger.log("asset, aes解密 $decryptRet, zipName = ${chainRequest.zipName}")
            if (decryptRet) {
                // A zip named "a.zip" becomes "aes_a.zip", so later links open the decrypted copy.
                chainRequest.zipName = aesCompressedFileName
                chainRequest.context?.let {
                    chainRequest.extractDir = BundleStorage.getBundlesDir(it) + "/temp/"
                    chainRequest.bundleDir = BundleStorage.getBundlesDir(it)
                }
                next?.let {
                    // The cleanup runs only after the downstream links finish, and their result is
                    // returned unchanged.
                    return it.handle(chainRequest).also {
                        deleteFile(chainRequest.bundleDir + "/" + chainRequest.extractDir)
                    }
                }
            }
        }

        // Reached when the context is null, decryption fails, or no next link exists.
        return buildResult {
            status = BundleDownloadState.DecryptFailed.code
            message = "assetBundle 解密失败， zipName=${chainRequest.zipName}"
        }
    }

}
