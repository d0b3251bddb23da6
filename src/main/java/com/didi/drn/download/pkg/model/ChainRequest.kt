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
}
