package com.draberio.bundle.manager.model

/** The batch query: the app's parameters and the bundles (name and version) held on this device. */
class BundleRequest {
    var appVersion: String = ""
    var accessKeyId: Int = 0
    var cityId: Int = 0
    var rnVersion: String = ""
    var token: String = ""
    var platform: String = ""
    var interfaceVersion: String = ""
    var bundles: List<BundleVersion> = emptyList()
}

/** The single query: one bundle by name (and the version held, empty for none). */
class SingleBundleRequest {
    var bundleName: String = ""
    var bundleVersion: String = ""
    var appVersion: String = ""
    var accessKeyId: Int = 0
    var cityId: Int = 0
    var rnVersion: String = ""
    var token: String = ""
    var platform: String = ""
    var interfaceVersion: String = ""
}

class BundleVersion(val name: String, val version: String)
