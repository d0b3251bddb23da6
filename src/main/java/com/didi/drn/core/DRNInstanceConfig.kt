package com.didi.drn.core

import java.io.Serializable

/**
 * What a DRN page loads: its bundle urls, the module (page) it renders and how it loads.
 */
class DRNInstanceConfig private constructor(builder: Builder) : Serializable {

    enum class DRNInstanceLoadMode { SINGLE_MODULE, MULTI_MODULE }

    val urls: List<String> = ArrayList(builder.urls)
    val bundle: String = builder.bundle
    val moduleName: String = builder.page
    val scene: String = builder.scene
    val loadMode: DRNInstanceLoadMode = builder.loadMode
    val isSupportOffline: Boolean = builder.supportOffline

    var isNewBundleManager: Boolean = false
        private set

    fun setNewBundleManager(newBundleManager: Boolean) {
        isNewBundleManager = newBundleManager
    }

    override fun toString(): String =
        "DRNInstanceConfig(urls=$urls, bundle='$bundle', moduleName='$moduleName', scene='$scene', loadMode=$loadMode, supportOffline=$isSupportOffline)"

    class Builder {
        internal var urls: List<String> = emptyList()
        internal var bundle = ""
        internal var page = ""
        internal var scene = ""
        internal var loadMode = DRNInstanceLoadMode.MULTI_MODULE
        internal var supportOffline = false

        fun setUrls(urls: List<String>) = apply { this.urls = urls }
        fun setBundleUrls(urls: Array<String>) = apply { this.urls = urls.toList() }
        fun setBundle(bundle: String) = apply { this.bundle = bundle }
        fun setPage(page: String) = apply { this.page = page }
        fun setScene(scene: String) = apply { this.scene = scene }
        fun setLoadMode(loadMode: DRNInstanceLoadMode) = apply { this.loadMode = loadMode }
        fun setSupportOffline(supportOffline: Boolean) = apply { this.supportOffline = supportOffline }
        fun build() = DRNInstanceConfig(this)
    }
}
