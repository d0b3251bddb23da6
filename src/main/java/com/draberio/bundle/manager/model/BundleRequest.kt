package com.draberio.bundle.manager.model

/** The batch query: the app's parameters and the bundles (name and version) held on this device. */
class BundleRequest {
    var appKey: Int = 0
    var deviceId: String = ""
    var appVersion: String = ""
    var channel: String = ""
    var token: String = ""
    var platform: String = ""
    var osVersion: String = ""
    var bundles: List<BundleVersion> = emptyList()
}

/** The single query: one bundle by name (and the version held, empty for none). */
class SingleBundleRequest {
    var bundleName: String = ""
    var bundleVersion: String = ""
    var appKey: Int = 0
    var deviceId: String = ""
    var appVersion: String = ""
    var channel: String = ""
    var token: String = ""
    var platform: String = ""
    var osVersion: String = ""
}

class BundleVersion(val name: String, val version: String)
