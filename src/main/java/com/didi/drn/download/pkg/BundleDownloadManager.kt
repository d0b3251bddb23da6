/*
 * Runs bundle work as coroutines through handler chains: one path fetches a remote zip, the other
 * unpacks a bundle described by an AssetBundleModel. Each call builds its own chain with
 * DownloadChainBuilder, fills a ChainRequest with the context and download details, and hands it
 * to the chain, whose return value becomes the Deferred's result. Both start in GlobalScope on
 * Dispatchers.IO plus downloadContext(), so the work runs off the calling thread and outlives the
 * caller's scope.
 */
package com.didi.drn.download.pkg

import android.content.Context
import com.didi.drn.download.pkg.base.DownloadChainBuilder
import com.didi.drn.download.pkg.base.IBundleDownloadChain
import com.didi.drn.download.pkg.model.AssetBundleModel
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.impl.AssetParamValidationHandler
import com.didi.drn.download.pkg.impl.CheckMD5Chain
import com.didi.drn.download.pkg.impl.DownloadChain
import com.didi.drn.download.pkg.impl.UnzipChain
import com.didi.drn.download.pkg.utils.DownloadPathUtils
import com.didi.drn.download.pkg.utils.downloadContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * 下载管理
 */
object BundleDownloadManager {

    /**
     * 下载产物包
     */
    fun download(context: Context, downloadModel: DownloadModel): Deferred<BundleDownloadResult> {
        // The coroutine starts at once; callers get the BundleDownloadResult by awaiting the
        // returned Deferred.
        return GlobalScope.async(Dispatchers.IO + downloadContext()) {
            // Chain order matters: the zip is downloaded (after its parameters are checked), its
            // MD5 is checked, and unzipping comes last.
            val handler: IBundleDownloadChain = DownloadChainBuilder()
                .addChain(DownloadChain())
                .addChain(CheckMD5Chain())
                .addChain(UnzipChain())
                .build()
            // The caller's DownloadModel goes into the request as the same object, not a copy.
            val model = ChainRequest().apply {
                this.context = context
                this.downloadModel = downloadModel
            }
            handler.handle(model)
        }
    }

    /**
     * 获取Bundles目录
     */
    fun getDRNBundlesPath(context: Context): String = DownloadPathUtils.getDRNBundlesPath(context)

    /**
     * 处理internalBundle
     */
    fun handleAssetBundle(
        context: Context,
        assetBundleModel: AssetBundleModel
    ): Deferred<BundleDownloadResult> {
        // Same scope and dispatcher as download; only the chain differs, with parameter validation
        // in place of the download and MD5 steps.
        return GlobalScope.async(Dispatchers.IO + downloadContext()) {
            val handler: IBundleDownloadChain = DownloadChainBuilder()
                .addChain(AssetParamValidationHandler())
                .addChain(UnzipChain())
                .build()
            val model = ChainRequest().apply {
                this.context = context
                this.isAssetBundle = true
                this.name = assetBundleModel.name
                // The asset's url and md5 go into a new DownloadModel so the request has the same
                // shape as a remote download, while the name is set on the request itself.
                this.downloadModel = DownloadModel().apply {
                    this.url = assetBundleModel.url
                    this.md5 = assetBundleModel.md5
                }
            }
            handler.handle(model)
        }
    }
}
