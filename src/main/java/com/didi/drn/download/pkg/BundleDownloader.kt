package com.didi.drn.download.pkg

import android.content.Context
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.DownloadModel
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.IBundleSDKParams
import kotlinx.coroutines.Deferred

/** The bundle manager's downloads: into the DRN bundles folder of the manager's app. */
object BundleDownloader {
    fun download(params: IBundleSDKParams, bundle: DownloadModel): Deferred<BundleDownloadResult> =
        BundleDownloadManager.download(DRNBundleManager.context, bundle)

    fun rootDir(context: Context): String = BundleDownloadManager.getDRNBundlesPath(context)
}

/** The bundles' root folder of the manager's app. */
object BundlePathHelper {
    fun getBundleRootPath(params: IBundleSDKParams): String = BundleDownloadManager.getDRNBundlesPath(DRNBundleManager.context)
}

object PkgPathProvider {
    fun getPath(context: Context): String = BundleDownloadManager.getDRNBundlesPath(context)
}

object Downloader {
    suspend fun download(url: String, destinationPath: String, zipFileName: String): Boolean =
        FileDownloader.downloadFile(url, destinationPath, zipFileName)
}
