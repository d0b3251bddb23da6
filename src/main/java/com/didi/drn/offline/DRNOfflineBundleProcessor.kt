package com.didi.drn.offline

import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.util.DRNLog
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Finds the offline packages ("rn") on this device that hold a page's bundles: one manifest
 * lookup a bundle url; the listener hears once, with a config of the packages' local paths or
 * with the first lookup's error.
 */
object DRNOfflineBundleProcessor {

    private const val TAG = "DRNOfflineBundleProcessor"

    private val scope = CoroutineScope(SupervisorJob())

    internal fun logTag(processor: DRNOfflineBundleProcessor): String = TAG

    interface FindBundleListener {
        fun onSuccess(offlineConfig: DRNInstanceConfig)
        fun onError(errorCode: Int, errorMsg: String)
    }

    fun findOfflineBundle(config: DRNInstanceConfig, listener: FindBundleListener) {
        DRNLog.log(TAG, "findOfflineBundle ${config.urls}")
        val firstModuleName = Ref.ObjectRef<String>().apply { element = "" }
        FindBundleCoroutine(config, ArrayList(), AtomicBoolean(false), listener, firstModuleName).run(scope)
    }
}
