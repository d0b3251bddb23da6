package com.didi.drn.download.pkg.model

/**
 * A bundle shipped in the app's assets (DRNBundles/name@version.zip): its name and version, the
 * zip's file name, and the zip's place in the assets (url) with its MD5.
 */
class AssetBundleModel {
    var name: String = ""
    var version: String = ""
    var fileName: String = ""
    var url: String = ""
    var md5: String = ""
}
