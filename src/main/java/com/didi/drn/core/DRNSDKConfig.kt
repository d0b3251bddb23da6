package com.didi.drn.core

import com.draberio.bundle.manager.IBundleSDKParams

/**
 * How DRNEngine.initialize sets the engine up: the log access key, RN's debug printer, idle
 * pre-creation of a React instance, dev support, and the bundle manager's parameters (null: the
 * engine starts no bundle manager).
 */
class DRNSDKConfig private constructor(builder: Builder) {
    val accessKey: String? = builder.accessKey
    val isLogEnabled: Boolean = builder.logEnabled
    val isIdleCreateEnabled: Boolean = builder.idleCreateEnabled
    val isDevSupport: Boolean = builder.devSupport
    val bundleInfo: IBundleSDKParams? = builder.bundleInfo

    class Builder {
        internal var accessKey: String? = null
        internal var logEnabled = false
        internal var idleCreateEnabled = false
        internal var devSupport = false
        internal var bundleInfo: IBundleSDKParams? = null

        fun setAccessKey(key: String?) = apply { accessKey = key }
        fun setLogEnabled(enabled: Boolean) = apply { logEnabled = enabled }
        fun setIdleCreateEnabled(enabled: Boolean) = apply { idleCreateEnabled = enabled }
        fun setDevSupport(enabled: Boolean) = apply { devSupport = enabled }
        fun setBundleInfo(info: IBundleSDKParams?) = apply { bundleInfo = info }
        fun build() = DRNSDKConfig(this)
    }

    override fun toString(): String =
        "DRNSDKConfig(logEnabled=$isLogEnabled, idleCreate=$isIdleCreateEnabled, devSupport=$isDevSupport, " +
            "bundleManager=${bundleInfo != null})"

    companion object {
        @JvmField
        val DEFAULT: DRNSDKConfig = Builder().build()
    }
}
