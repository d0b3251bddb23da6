package com.didi.drn.download.pkg.model

/**
 * One bundle to download: its name and version, the zip's address and the zip's MD5.
 */
class DownloadModel {
    var name: String = ""
    var version: String = ""
    var url: String = ""
    var md5: String = ""
    var size: Long = 0
    var extras: Map<String, String>? = null

    var bundleName: String
        get() = name
        set(value) {
            name = value
        }
    var downloadUrl: String
        get() = url
        set(value) {
            url = value
        }

    override fun toString(): String = "DownloadModel(name=$name, version=$version, url=$url, md5=$md5)"
}
