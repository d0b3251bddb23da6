/*
 * Hands out React hosts for DRN pages, taking one from DRNInstanceCacheManager when it has a match
 * and otherwise building one through a single shared DRNReactHostCreateHelper. Idle-time
 * preloading builds a host for a fixed preload bundle and scene, sets its base-bundle flag once
 * its React context initializes, and releases it into the pool. getReactHost reports timing items
 * to the caller's performance listener and asks the helper to prepare an instance only when that
 * flag is already set.
 */
package com.didi.drn.core

import android.content.Context
import android.os.SystemClock
import com.didi.drn.AppHolder
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.instancepool.DRNInstanceCacheManager
import com.facebook.react.ReactHost
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.runtime.DRNReactHostDelegate

object DRNInstanceManager {
    private const val TAG = "DRNInstanceManager"


    private val sDRNReactHostCreateHelper = DRNReactHostCreateHelper()

    /**
     * Makes a host with the base bundle ahead of time while the app is idle, when the pool has
     * none ready.
     */
    fun idleCreateDRNInstance() {
        // Preloads only when the pool reports exactly zero prepared hosts, so repeated idle calls
        // do not add more.
        if (DRNInstanceCacheManager.preparedCount() == 0) {
            prepareReactInstanceIfNeed()
        }
    }

    internal fun prepareReactInstanceIfNeed() {
        val bundleUrlArray = arrayOf("preload://bundle")
        val scence = "PRELOAD"
        val preloadConfig = DRNInstanceConfig.Builder().apply {
            setBundleUrls(bundleUrlArray)
            setScene(scence)
        }.build()
        val preloadInfo = DRNInstanceInfo(
            preloadConfig,
            preloadConfig,
            DRNInstanceState.UNKNOWN,
            null,
            null,
            null
        )
        val application = AppHolder.getApplication()
        // Nothing is preloaded when no application is available.
        application?.let {
            val host =
                sDRNReactHostCreateHelper.createReactHost(it, preloadInfo) as DRNReactHostDelegate?
            host?.let { reactHost ->
                reactHost.addReactInstanceEventListener(object : ReactInstanceEventListener {
                    override fun onReactContextInitialized(context: ReactContext) {
                        // The flag goes from false to true at most once; getReactHost reads it to
                        // decide whether to prepare an instance.
                        reactHost.mBaseBundleLoad.compareAndSet(false, true)
                    }
                })
                DRNInstanceCacheManager.releasePrepareReactInstance(reactHost)
            }
        }
    }

    /**
     * 首先从实例池中获取 ReactHost
     * 如果实例池中没有则创建
     *
     * 最终检查 ReactHost 是否加载 BaseBundle
     * 如果已经加载，则初始化 ReactInstance
     */
    internal fun getReactHost(
        application: Context,
        info: DRNInstanceInfo
    ): ReactHost? {
        info.performanceListener?.onPerformanceItem(
            "getEngineStart",
            SystemClock.uptimeMillis()
        )
        var reactHost = DRNInstanceCacheManager.getCachedReactInstanceIfExist(info)
        if (reactHost == null) {
            reactHost = sDRNReactHostCreateHelper.createReactHost(application, info)
        }
        // Hosts of another type, or whose base bundle is not loaded yet, are returned without a
        // getEngineEnd item or instance preparation.
        if (reactHost != null && reactHost is DRNReactHostDelegate) {
            if (reactHost.mBaseBundleLoad.get()) {
                info.performanceListener?.onPerformanceItem(
                    "getEngineEnd",
                    SystemClock.uptimeMillis()
                )
                sDRNReactHostCreateHelper.prepareReactInstance(info)
            }
        }

        return reactHost
    }
}
