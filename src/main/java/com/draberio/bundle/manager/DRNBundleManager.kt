/*
 * Holds the app context and SDK parameters that init sets, starts a background job that loads
 * config, fetches bundles and then starts polling, in that order, and hands each bundle request to
 * a new processor. Call init first, because getCommonParams reads a lateinit field that throws
 * until init sets it.
 */
package com.draberio.bundle.manager

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.didi.drn.download.pkg.PkgPathProvider
import com.draberio.bundle.manager.core.BatchProcessor
import com.draberio.bundle.manager.core.BundleConfigLoader
import com.draberio.bundle.manager.core.BundleFetcher
import com.draberio.bundle.manager.core.GetBundleProcessor
import com.draberio.bundle.manager.lifecycle.BundleLifecycleObserver
import com.draberio.bundle.manager.model.DRNBundleResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DRNBundleManager {
    internal lateinit var commonParams: IBundleSDKParams
    internal lateinit var context: Context

    fun init(context: Context, bundleSDKParams: IBundleSDKParams) {
        this.context = context
        this.commonParams = bundleSDKParams
        //监听进程生命周期
        ProcessLifecycleOwner.get().lifecycle.addObserver(BundleLifecycleObserver())
        // GlobalScope.launch runs on the default dispatcher, so init returns before these three
        // steps finish, and the job is not tied to any lifecycle.
        GlobalScope.launch {
            BundleConfigLoader.loadConfig()
            BundleFetcher().fetchBundles()
            BatchProcessor.startPolling()
        }
    }

    /**
     * A new processor is created for each request, and the result comes back only through the
     * callback.
     */
    fun getBundle(bundleName: String, callback: (DRNBundleResult) -> Unit) {
        GetBundleProcessor().getBundle(bundleName, callback)
    }

    fun getBundlesPath(context: Context): String {
        return PkgPathProvider.getPath(context)
    }

    fun getBaseBundle(callback: (DRNBundleResult) -> Unit) {
        GetBundleProcessor().getBaseBundle(callback)
    }

    /** Whether init has run (the manager holds its context and parameters). */
    fun isInit(): Boolean = this::context.isInitialized

    /** The parameters init was given. */
    fun getCommonParams(): IBundleSDKParams = commonParams

}
