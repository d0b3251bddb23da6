package com.didi.drn.download.pkg.model

import android.content.Context

/**
 * The request a download chain passes from step to step: the bundle to fetch, and the places the
 * steps write to (filled in by the download step).
 */
class ChainRequest {
    var context: Context? = null
    var downloadModel: DownloadModel = DownloadModel()

    /** The bundles' root folder: a bundle unpacks into rootDir/name/version/. */
    var rootDir: String = ""

    /** The folder the zip is downloaded to, and its file name. */
    var destinationPath: String = ""
    var zipFileName: String = ""
    var suffixName: String = ""

    /** A bundle of the app's assets (handleAssetBundle): its zip is copied, not downloaded. */
    var isAssetBundle: Boolean = false
    var name: String = ""

    /** The bundle the chain works on, as the steps name it. */
    val msgTracker: DownloadModel get() = downloadModel
    val bundle: DownloadModel get() = downloadModel

    /** The bundles' root folder; the folder and file name of the zip. */
    val basePath: String get() = rootDir
    val zipDir: String get() = destinationPath
    val bundleDir: String get() = destinationPath
    val zipName: String get() = zipFileName
}
