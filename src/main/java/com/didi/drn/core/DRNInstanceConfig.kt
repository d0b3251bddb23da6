package com.didi.drn.core

import java.io.Serializable

/**
 * What a DRN page loads: its bundle urls, the module (page) it renders and how it loads.
 */
class DRNInstanceConfig private constructor(builder: Builder) : Serializable {

    enum class DRNInstanceLoadMode { SINGLE_MODULE, MULTI_MODULE }

    val urls: List<String> = ArrayList(builder.bundleUrls)
    val bundle: String = builder.bundle
    val moduleName: String = builder.page
    val scene: String = builder.scene
    val loadMode: DRNInstanceLoadMode = builder.loadMode
    val isSupportOffline: Boolean = builder.supportOffline
    val appVersion: String = builder.appVersion
    val bizId: String = builder.bizId
    val env: String = builder.env
    val sdkVersion: String = builder.sdkVersion
    val extras: Map<String, String> = HashMap(builder.extras)
    val debug: Boolean = builder.debug
    val timeout: Long = builder.timeout

    /** The module of the first bundle, as an offline package's manifest names it. */
    val firstModuleName: String = builder.firstModule

    var isNewBundleManager: Boolean = false
        private set

    fun setNewBundleManager(newBundleManager: Boolean) {
        isNewBundleManager = newBundleManager
    }

    override fun toString(): String =
        "DRNInstanceConfig(urls=$urls, bundle='$bundle', moduleName='$moduleName', scene='$scene', loadMode=$loadMode, supportOffline=$isSupportOffline)"

    class Builder {
        internal var bundleUrls: List<String> = emptyList()
        internal var bundle = ""
        internal var page = ""
        internal var scene = ""
        internal var loadMode = DRNInstanceLoadMode.MULTI_MODULE
        internal var supportOffline = false
        internal var appVersion = ""
        internal var bizId = ""
        internal var env = ""
        internal var sdkVersion = ""
        internal var extras: Map<String, String> = emptyMap()
        internal var debug = false
        internal var timeout = 0L
        internal var firstModule = ""

        fun setUrls(urls: List<String>) = apply { this.bundleUrls = urls }
        fun setBundleUrls(urls: Array<String>) = apply { this.bundleUrls = urls.toList() }
        fun setBundle(bundle: String) = apply { this.bundle = bundle }
        fun setPage(page: String) = apply { this.page = page }
        fun setScene(scene: String) = apply { this.scene = scene }
        fun setLoadMode(loadMode: DRNInstanceLoadMode) = apply { this.loadMode = loadMode }
        fun setSupportOffline(supportOffline: Boolean) = apply { this.supportOffline = supportOffline }
        fun setAppVersion(appVersion: String) = apply { this.appVersion = appVersion }
        fun setBizId(bizId: String) = apply { this.bizId = bizId }
        fun setEnv(env: String) = apply { this.env = env }
        fun setSdkVersion(sdkVersion: String) = apply { this.sdkVersion = sdkVersion }
        fun setExtras(extras: Map<String, String>) = apply { this.extras = extras }
        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setTimeout(timeout: Long) = apply { this.timeout = timeout }
        fun setFirstModuleName(firstModuleName: String) = apply { this.firstModule = firstModuleName }
        fun build() = DRNInstanceConfig(this)
    }
}
