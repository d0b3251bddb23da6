package com.draberio.bundle.manager.model

/**
 * A bundle version the bundle service offers: where its zip is and the zip's MD5.
 */
open class BundleInfo {
    var name: String = ""
    var version: String = ""
    var url: String = ""
    var md5: String = ""
    var size: Long = 0
    var extras: Map<String, String>? = null

    override fun toString(): String = "BundleInfo(name=$name, version=$version, url=$url)"
}
