package com.didi.drn.download.pkg.utils

import android.content.Context
import java.io.File

object DownloadPathUtils {

    private const val BUNDLES_DIR = "DRNBundles"

    /**
     * The bundles' root folder under the app's files; made when missing.
     */
    fun getDRNBundlesPath(context: Context): String {
        val dir = File(context.filesDir, BUNDLES_DIR)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
}
